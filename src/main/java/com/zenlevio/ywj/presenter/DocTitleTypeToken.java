/*
 * Subclassing TypeToken keeps List<DocTitleEntity> available at runtime so Gson can parse a title
 * list in SexListCallback.
 */
package com.zenlevio.ywj.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DocTitleEntity;

import java.util.List;

class DocTitleTypeToken extends TypeToken<List<DocTitleEntity>> {
    final SexListCallback owner;

    DocTitleTypeToken(SexListCallback owner) {
        this.owner = owner;
    }
}
