/*
 * Logs a successful body, parses it into one InterlocutionInfoEntity and passes it to the
 * ResultCallback. HTTP failures are logged and forwarded unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.InterlocutionInfoEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class InterlocutionInfoCallback implements HttpCallback {
    final ResultCallback callback;

    InterlocutionInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // The Type comes from a new InterlocutionInfoTypeToken on each call, and
            // fromJson(String, Type) returns the target type without a cast.
            Type type = new InterlocutionInfoTypeToken(this).getType();
            InterlocutionInfoEntity entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // An exception from parsing or from onCompleted is logged and reported as onFailure
            // with code "0".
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
