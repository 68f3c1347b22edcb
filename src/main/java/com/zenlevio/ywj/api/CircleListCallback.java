/*
 * Parses a successful response body as a JSON array of CircleCategoryEntity with the shared Gson
 * instance and passes the list to the ApiCallback. The Type comes from a token because an erased
 * List.class would not tell Gson the element type. Parse errors and exceptions from the receiver
 * are logged and reported as onFailure with code "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.CircleCategoryEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 取商品分类列表
 */

final class CircleListCallback implements HttpCallback {
    final ApiCallback callback;

    CircleListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Type type = new CircleCategoryListToken(this).getType();
            List<CircleCategoryEntity> list = GsonProvider.getGson().fromJson(content, type);
            callback.onCompleted(list);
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
