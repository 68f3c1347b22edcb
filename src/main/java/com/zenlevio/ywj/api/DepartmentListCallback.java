/*
 * Decodes a response body into a List<DepartmentEntity> with the shared Gson and reports it to the
 * wrapped ApiCallback. A decode error becomes onFailure with code "0", and transport failures pass
 * through.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class DepartmentListCallback implements HttpCallback {

    final ApiCallback callback;

    DepartmentListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String string) {
        try {
            // A fresh TypeToken subclass supplies the generic list type that fromJson needs to
            // build DepartmentEntity elements.
            Type type = new DepartmentListTypeToken().getType();
            List<DepartmentEntity> result = GsonProvider.getGson().fromJson(string, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }


    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
