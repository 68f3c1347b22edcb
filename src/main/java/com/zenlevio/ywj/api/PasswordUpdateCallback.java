/*
 * Delivers the password update reply to the wrapped ApiCallback as raw text, with no parsing or
 * logging on success.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class PasswordUpdateCallback implements HttpCallback {

    final ApiCallback callback;

    PasswordUpdateCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            callback.onCompleted(data);
        } catch (Exception e) {
            // Only onCompleted can throw inside the try, so this reports a listener error as code
            // "0".
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
