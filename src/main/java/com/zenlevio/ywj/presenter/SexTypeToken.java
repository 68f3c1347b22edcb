/*
 * Subclassing TypeToken keeps List<SexEntity> available at runtime so Gson can build sex entries
 * in SexListCallback.
 */
package com.zenlevio.ywj.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.SexEntity;

import java.util.List;

class SexTypeToken extends TypeToken<List<SexEntity>> {
    final SexListCallback owner;

    SexTypeToken(SexListCallback owner) {
        this.owner = owner;
    }
}
