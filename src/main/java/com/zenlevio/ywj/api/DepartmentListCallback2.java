/*
 * Parses a successful body as a JSON array of TwoLevelDepartmentEntity for
 * HospitalApi.getDepartments and forwards HTTP failures unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class DepartmentListCallback2 implements HttpCallback {
    final ResultCallback callback;

    DepartmentListCallback2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The token yields List<TwoLevelDepartmentEntity>, so Gson builds typed list elements
            // instead of generic maps.
            Type type = new DepartmentListTypeToken2(this).getType();
            List<TwoLevelDepartmentEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Parse errors and exceptions from onCompleted both end in onFailure with code "0" and
            // the exception's message, which may be null.
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
