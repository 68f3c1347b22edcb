/*
 * Handles the TreatApi.startTreat response by decoding the body into a
 * WebTrerapyPatientStartEntity for the wrapped ResultCallback. Transport failures are logged under
 * "MineAPI" and forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.WebTrerapyPatientStartEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class StartTreatCallback implements HttpCallback {
    final ResultCallback callback;

    StartTreatCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // A decode error, or an exception thrown by onCompleted, is logged and reaches the
            // caller as code "0" with the exception message.
            WebTrerapyPatientStartEntity responseData = GsonProvider.getGson().fromJson(data, WebTrerapyPatientStartEntity.class);
            callback.onCompleted(responseData);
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
