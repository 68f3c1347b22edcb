/*
 * Logs the protocol text and hands it unparsed to the wrapped ApiCallback; transport failures are
 * logged under "MineAPI" and forwarded with their original code.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class ProtocolCallback implements HttpCallback {

    final ApiCallback callback;

    ProtocolCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI", data);
            // A throw from the listener here is caught and turned into onFailure with code "0".
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        Logger.error("MineAPI", message);
        callback.onFailure(errorCode, message);
    }

}
