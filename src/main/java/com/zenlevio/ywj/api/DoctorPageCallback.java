/*
 * Handles the TreatApi.listDoctors response by decoding the body into a DocsEntity through
 * DoctorPageTypeToken and passing it on. Transport failures are forwarded without logging.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class DoctorPageCallback implements HttpCallback {
    final ResultCallback callback;

    DoctorPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Type type = new DoctorPageTypeToken().getType();
            // The token resolves to plain DocsEntity. A decode error, or an exception thrown by
            // onCompleted, is logged under "CircleAPI" and reported as code "0".
            DocsEntity responseData = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(responseData);

        } catch (Exception e) {
            Logger.errorWithException("CircleAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
