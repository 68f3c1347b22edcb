/*
 * Captures List<CirclePriceEntity> as a runtime Type by subclassing TypeToken, for
 * RegionPriceListCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CirclePriceEntity;

import java.util.List;

class RegionPriceListToken extends TypeToken<List<CirclePriceEntity>> {
    final RegionPriceListCallback outer;
    RegionPriceListToken(RegionPriceListCallback outer) {
        this.outer = outer;
    }
}
