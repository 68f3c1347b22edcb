/*
 * Decodes a successful response body into AccompanyAddOrderResult and hands it to the wrapped
 * ResultCallback; transport failures are forwarded unchanged, without logging.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.AccompanyAddOrderResult;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class AccompanyAddOrderResultCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyAddOrderResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // A decode error, or an exception thrown by onCompleted, lands in the catch and is
            // re-reported as code "0" with the exception message, which may be null.
            AccompanyAddOrderResult responseData = GsonProvider.getGson().fromJson(data, AccompanyAddOrderResult.class);
            callback.onCompleted(responseData);
        } catch (Exception e) {
            Logger.errorWithException("AccompanyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
