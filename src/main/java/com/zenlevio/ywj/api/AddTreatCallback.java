/*
 * Handles the TreatApi.addTreat response by decoding the body into a TreatAddEntity for the
 * wrapped ResultCallback. Transport failures are logged under "MineAPI" and forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.TreatAddEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class AddTreatCallback implements HttpCallback {
    final ResultCallback callback;

    AddTreatCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Bad JSON, or an exception thrown by onCompleted, goes to the catch and reaches the
            // caller as code "0".
            TreatAddEntity responseData = GsonProvider.getGson().fromJson(data, TreatAddEntity.class);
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
