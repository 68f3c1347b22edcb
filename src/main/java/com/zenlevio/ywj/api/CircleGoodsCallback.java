/*
 * Deserializes the JSON body into a single CircleGoodsEntity, with the type taken from
 * CircleGoodsToken, and passes it to onCompleted. HTTP failures are forwarded with their original
 * code.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.CircleGoodsEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class CircleGoodsCallback implements HttpCallback {
    final ApiCallback callback;

    CircleGoodsCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Type tt = new CircleGoodsToken(this).getType();
            CircleGoodsEntity item = GsonProvider.getGson().fromJson(data, tt);
            callback.onCompleted(item);
        } catch (Exception e) {
            Logger.errorWithException("CircleAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
