/*
 * Delivers the response body unchanged as a String to the ResultCallback. An exception thrown by
 * onCompleted is logged and reported again through onFailure with code "0", and HTTP failures are
 * logged under "MineAPI" and forwarded with their code.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class MineStringCallback implements HttpCallback {
    final ResultCallback callback;

    MineStringCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        Logger.error("MineAPI", errorMessage);
        callback.onFailure(errorCode, errorMessage);
    }
}
