/*
 * Logs the raw body, decodes it as a JSON array into a List of AccompanyDepartmentEntity, and
 * passes that list to the wrapped ResultCallback. Transport failures are logged under
 * "AccompanyAPI" before being forwarded with their own code. Decode errors become code "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class AccompanyDepartmentListCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyDepartmentListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI",data);
            // The TypeToken subclass carries the list's element type; decoding with plain
            // List.class would give Gson no element type to build entities from.
            Type type = new AccompanyDepartmentTypeToken().getType();
            List<AccompanyDepartmentEntity> responseData = GsonProvider.getGson().fromJson(data, type);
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
