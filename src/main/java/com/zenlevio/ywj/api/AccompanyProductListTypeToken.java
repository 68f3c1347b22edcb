/*
 * Subclasses Gson's TypeToken so that getType() yields List<AccompanyProductItemEntity> at runtime
 * for parsing; the owner field keeps the AccompanyListCallback passed in.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;

import java.util.List;

// this is just type decl
class AccompanyProductListTypeToken extends TypeToken<List<AccompanyProductItemEntity>> {
    final AccompanyListCallback owner;
    AccompanyProductListTypeToken(AccompanyListCallback owner) { this.owner = owner; }
}
