/*
 * A TypeToken subclass whose getType() returns List<RegionEntity>, for RegionListCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.RegionEntity;

import java.util.List;

class RegionListToken extends TypeToken<List<RegionEntity>> {
    final RegionListCallback outer;
    RegionListToken(RegionListCallback outer) {
        this.outer = outer;
    }
}
