/*
 * A TypeToken subclass whose getType() yields CircleGoodsEntity, for CircleGoodsCallback to parse
 * with.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CircleGoodsEntity;

class CircleGoodsToken extends TypeToken<CircleGoodsEntity> {
    final CircleGoodsCallback outer;
    CircleGoodsToken(CircleGoodsCallback outer) {
        this.outer = outer;
    }
}
