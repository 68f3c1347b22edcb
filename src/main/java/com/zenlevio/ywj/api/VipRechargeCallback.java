/*
 * Logs the recharge reply and passes it unparsed to the wrapped ApiCallback; a listener that
 * throws is reported as onFailure("0", message).
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class VipRechargeCallback implements HttpCallback {

    final ApiCallback callback;

    VipRechargeCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI", data);
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // Transport failures are logged under "MineAPI" and forwarded unchanged, so the caller
        // keeps the original error code.
        Logger.error("MineAPI", message);
        callback.onFailure(errorCode, message);
    }
}
