/*
 * Logs a successful body, parses it into one InterlocutionEntity and hands it to the
 * ResultCallback. Failures are logged before being forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.InterlocutionEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class InterlocutionCallback implements HttpCallback {
    final ResultCallback callback;

    InterlocutionCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // Gson's fromJson(String, Type) returns the target type by inference, so assigning the
            // result needs no cast.
            Type type = new InterlocutionTypeToken(this).getType();
            InterlocutionEntity entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Parse errors and exceptions from onCompleted end here and become onFailure with code
            // "0" and the exception message.
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        Logger.error("MineAPI", errorMessage);
        callback.onFailure(errorCode, errorMessage);
    }
}
