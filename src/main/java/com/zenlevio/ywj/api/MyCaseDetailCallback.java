/*
 * Logs the raw body, decodes it into a MyCaseDetailEntity, and delivers it to the wrapped
 * ResultCallback. Transport failures are logged under "AccompanyAPI" and forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.MyCaseDetailEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class MyCaseDetailCallback implements HttpCallback {
    final ResultCallback callback;

    MyCaseDetailCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI",data);
            // Because logging comes first, a body that fails to decode is still visible in the
            // log. The caller then gets code "0" with the exception message.
            MyCaseDetailEntity responseData = GsonProvider.getGson().fromJson(data, MyCaseDetailEntity.class);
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
