/*
 * Passes the raw response body to the ResultCallback without parsing it. If onCompleted throws,
 * the exception is logged and turned into onFailure with code "0", while HTTP failures are
 * forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class ConfigStringCallback implements HttpCallback {
    final ResultCallback callback;

    ConfigStringCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
