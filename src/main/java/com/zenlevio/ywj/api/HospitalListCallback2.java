/*
 * Parses a successful body as a JSON array of HospitalEntity and passes the list to the
 * ResultCallback; HTTP failures go through unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class HospitalListCallback2 implements HttpCallback {
    final ResultCallback callback;

    HospitalListCallback2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The generic list type comes from a token subclass, because
            // List<HospitalEntity>.class cannot be written in Java.
            Type type = new HospitalListTypeToken2(this).getType();
            List<HospitalEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // A parse error or an exception from onCompleted is logged and reported as onFailure
            // with code "0".
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
