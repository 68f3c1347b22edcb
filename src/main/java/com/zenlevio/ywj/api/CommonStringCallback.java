/*
 * Passes a response body through as a plain string after logging it, and relays transport failures
 * unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class CommonStringCallback implements HttpCallback {

    final ApiCallback callback;

    CommonStringCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("CommonAPI", data);
            // If the listener's onCompleted throws, the catch then reports onFailure with code
            // "0".
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("CommonAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
