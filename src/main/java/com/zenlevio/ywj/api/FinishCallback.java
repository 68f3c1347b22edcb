/*
 * Receives the TreatApi.finishTreat response and passes the raw body on as a String. Transport
 * failures are logged under "WebtrerapyAPI" and forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class FinishCallback implements HttpCallback {
    final ResultCallback callback;

    FinishCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // The catch sees only exceptions thrown by onCompleted, which come back as failure
            // code "0".
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("WebtrerapyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.error("WebtrerapyAPI", msg);
        callback.onFailure(code, msg);
    }
}
