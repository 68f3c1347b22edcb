/*
 * Logs the raw body, decodes it into an AccompanyOrderDetailEntity, and delivers it to the wrapped
 * ResultCallback. Transport failures are logged under "AccompanyAPI" and forwarded unchanged. A
 * decode error, or an exception thrown by onCompleted, is reported as code "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.AccompanyOrderDetailEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class AccompanyOrderDetailCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyOrderDetailCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // The body is logged before decoding, so it appears in the log even when decoding then
            // fails.
            Logger.info("MineAPI",data);
            AccompanyOrderDetailEntity responseData = GsonProvider.getGson().fromJson(data, AccompanyOrderDetailEntity.class);
            callback.onCompleted(responseData);

        } catch (Exception e) {
            Logger.errorWithException("AccompanyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.error("AccompanyAPI", msg);
        callback.onFailure(code, msg);
    }
}
