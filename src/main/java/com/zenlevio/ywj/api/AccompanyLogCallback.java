/*
 * Logs the raw response body under "AccompanyAPI" and passes it unparsed, as a String, to the
 * wrapped ResultCallback. Transport failures are forwarded without logging.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class AccompanyLogCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyLogCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        // Nothing is parsed, so the catch fires only if logging or onCompleted throws, giving code
        // "0".
        try {
            Logger.info("AccompanyAPI", data);
            callback.onCompleted(data);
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
