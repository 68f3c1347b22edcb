/*
 * Subclasses Gson's TypeToken so that getType() returns List<CircleCategoryEntity> with its
 * element type kept, for CircleCategoryListAltCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CircleCategoryEntity;

import java.util.List;

class CircleCategoryListAltToken extends TypeToken<List<CircleCategoryEntity>> {
    final CircleCategoryListAltCallback outer;
    CircleCategoryListAltToken(CircleCategoryListAltCallback outer) {
        this.outer = outer;
    }
}
