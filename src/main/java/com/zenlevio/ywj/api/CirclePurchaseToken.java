/*
 * A TypeToken subclass that makes getType() return CirclePurchaseEntity, for
 * CirclePurchaseCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CirclePurchaseEntity;

class CirclePurchaseToken extends TypeToken<CirclePurchaseEntity> {
    final CirclePurchaseCallback outer;
    CirclePurchaseToken(CirclePurchaseCallback outer) {
        this.outer = outer;
    }
}
