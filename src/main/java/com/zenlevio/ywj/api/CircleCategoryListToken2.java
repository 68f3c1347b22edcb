/*
 * Gives CircleCategoryListCallback its parse target: subclassing TypeToken keeps
 * List<CircleCategoryEntity> available at runtime.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CircleCategoryEntity;

import java.util.List;

class CircleCategoryListToken2 extends TypeToken<List<CircleCategoryEntity>> {
    final CircleCategoryListCallback outer;
    CircleCategoryListToken2(CircleCategoryListCallback outer) {
        this.outer = outer;
    }
}
