/*
 * Lets Gson read the generic type List<DiseaseCategoryEntity> through getType(); owner keeps the
 * DiseaseCategoryListCallback that created the token.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;

import java.util.List;

// this is just type decl
class DiseaseCategoryListTypeToken extends TypeToken<List<DiseaseCategoryEntity>> {
    final DiseaseCategoryListCallback owner;
    DiseaseCategoryListTypeToken(DiseaseCategoryListCallback owner) { this.owner = owner; }
}
