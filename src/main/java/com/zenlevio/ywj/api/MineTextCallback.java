/*
 * Forwards the unparsed response text to the ResultCallback's onCompleted. Exceptions raised there
 * are caught, logged and passed back as onFailure with code "0" and the exception message, and
 * HTTP failures are logged and forwarded as received.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class MineTextCallback implements HttpCallback {
    final ResultCallback callback;

    MineTextCallback(ResultCallback callback) {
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
