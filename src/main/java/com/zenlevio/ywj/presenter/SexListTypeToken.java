/*
 * Captures List<SexEntity> as a Type for Gson. SexListCallback2 creates one for each parse.
 */
package com.zenlevio.ywj.presenter;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.SexEntity;

import java.util.List;

class SexListTypeToken extends TypeToken<List<SexEntity>> {
  final SexListCallback2 callback;

  SexListTypeToken(SexListCallback2 callback) {
    this.callback = callback;
  }
}
