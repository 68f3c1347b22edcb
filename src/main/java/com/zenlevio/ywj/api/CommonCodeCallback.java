/*
 * Passes the reply body through unparsed. It is logged at info level under "CommonAPI" and given
 * to onCompleted as a String. HTTP failures keep their code and message.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class CommonCodeCallback implements HttpCallback {
    final ApiCallback callback;

    CommonCodeCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("CommonAPI", data);
            callback.onCompleted(data);
        } catch (Exception e) {
            Logger.errorWithException("CommonAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
