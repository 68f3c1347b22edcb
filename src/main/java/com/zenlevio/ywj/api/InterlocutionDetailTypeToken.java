/*
 * Gives Gson the InterlocutionEntity type through getType(); owner keeps the
 * InterlocutionDetailCallback that creates each token.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.InterlocutionEntity;

// this is just type decl
class InterlocutionDetailTypeToken extends TypeToken<InterlocutionEntity> {
    final InterlocutionDetailCallback owner;
    InterlocutionDetailTypeToken(InterlocutionDetailCallback owner) { this.owner = owner; }
}
