/*
 * Parses a successful body as one WebTrerapyEntity for WebTherapyApi.getTreatPage and forwards
 * HTTP failures unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class WebTherapyCallback implements HttpCallback {
    final ResultCallback callback;

    WebTherapyCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // fromJson throws on malformed JSON. That exception, or one from onCompleted, is logged
        // under "NewsAPI" and reported as onFailure with code "0".
        try {
            WebTrerapyEntity entity = GsonProvider.getGson().fromJson(result, WebTrerapyEntity.class);
            callback.onCompleted(entity);
        } catch (Exception e) {
            Logger.errorWithException("NewsAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
