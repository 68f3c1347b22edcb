/*
 * Receives the TreatApi.cancelRefund response and hands the raw body string to the wrapped
 * ResultCallback. Transport failures are logged under "MineAPI" and forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class CancelRefundCallback implements HttpCallback {
    final ResultCallback callback;

    CancelRefundCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Only exceptions from onCompleted can reach the catch; they come back as code "0".
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.error("MineAPI", msg);
        callback.onFailure(code, msg);
    }
}
