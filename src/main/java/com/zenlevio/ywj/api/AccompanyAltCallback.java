/*
 * Passes a successful HTTP response string straight to the ApiCallback without parsing. If the
 * receiver's onCompleted throws, the exception is logged and reported as onFailure with code "0".
 * Transport failures are forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class AccompanyAltCallback implements HttpCallback {
    final ApiCallback callback;

    AccompanyAltCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        try {
            callback.onCompleted(content);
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
