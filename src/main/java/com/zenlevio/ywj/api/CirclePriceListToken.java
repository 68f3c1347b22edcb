/*
 * Captures List<CirclePriceEntity> as a runtime Type by subclassing TypeToken, for
 * CirclePriceListCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CirclePriceEntity;

import java.util.List;

class CirclePriceListToken extends TypeToken<List<CirclePriceEntity>> {
    final CirclePriceListCallback outer;
    CirclePriceListToken(CirclePriceListCallback outer) {
        this.outer = outer;
    }
}
