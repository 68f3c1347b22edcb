/*
 * Adapts an HTTP result into an ApiCallback: the body is decoded with the shared Gson into a raw
 * List typed by AccompanyProductListTypeToken, and transport failures pass straight through.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class AccompanyListCallback implements HttpCallback {

    final ApiCallback callback;

    AccompanyListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Type type = new AccompanyProductListTypeToken(this).getType();
            List result = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("AccompanyAPI", "error", e);
            // Decode errors and errors thrown by the listener report code "0" with the exception's
            // message, which may be null.
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
