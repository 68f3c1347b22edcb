/*
 * Supplies the InterlocutionInfoEntity type to Gson through getType(); owner stores the
 * InterlocutionInfoCallback passed to the constructor.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity;

// this is just type decl
class InterlocutionInfoTypeToken extends TypeToken<InterlocutionInfoEntity> {
    final InterlocutionInfoCallback owner;
    InterlocutionInfoTypeToken(InterlocutionInfoCallback owner) { this.owner = owner; }
}
