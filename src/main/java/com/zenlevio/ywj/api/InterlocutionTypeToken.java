/*
 * Supplies InterlocutionEntity as a Type for Gson; owner holds the InterlocutionCallback that
 * builds the token.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.InterlocutionEntity;

// this is just type decl
class InterlocutionTypeToken extends TypeToken<InterlocutionEntity> {
    final InterlocutionCallback owner;
    InterlocutionTypeToken(InterlocutionCallback owner) { this.owner = owner; }
}
