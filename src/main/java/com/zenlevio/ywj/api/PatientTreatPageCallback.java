/*
 * Handles the TreatApi.getPatientTreatPage response by decoding the body into a WebTrerapyEntity
 * and passing it on. Transport failures are forwarded without logging.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class PatientTreatPageCallback implements HttpCallback {
    final ResultCallback callback;

    PatientTreatPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // Bad JSON, or an exception from onCompleted, is logged under "NewsAPI" and
            // re-reported as code "0".
            WebTrerapyEntity responseData = GsonProvider.getGson().fromJson(data, WebTrerapyEntity.class);
            callback.onCompleted(responseData);
        } catch (Exception e) {
            Logger.errorWithException("NewsAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
