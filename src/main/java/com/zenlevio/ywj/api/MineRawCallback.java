/*
 * Hands the raw response body to the ResultCallback as a String without parsing. If onCompleted
 * throws, the exception is logged and reported as onFailure with code "0", and HTTP failures are
 * logged and then forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class MineRawCallback implements HttpCallback {
    final ResultCallback callback;

    MineRawCallback(ResultCallback callback) {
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
