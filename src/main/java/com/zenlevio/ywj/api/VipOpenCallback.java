/*
 * Hands the VIP open reply body to the wrapped ApiCallback as raw text; transport failures are
 * logged before being forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class VipOpenCallback implements HttpCallback {

    final ApiCallback callback;

    VipOpenCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            // Only the listener's own exception can reach here, and it is reported with code "0".
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        Logger.error("MineAPI", message);
        callback.onFailure(errorCode, message);
    }
}
