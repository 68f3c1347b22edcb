/*
 * Logs the body, parses it into a single InterlocutionEntity through InterlocutionDetailTypeToken
 * and delivers it to the ResultCallback. Failures are logged and forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.InterlocutionEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class InterlocutionDetailCallback implements HttpCallback {
    final ResultCallback callback;

    InterlocutionDetailCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // The token's getType() supplies the target type, and fromJson(String, Type) returns
            // it without a cast.
            Type type = new InterlocutionDetailTypeToken(this).getType();
            InterlocutionEntity entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Both malformed JSON and exceptions thrown inside onCompleted are turned into
            // onFailure with code "0".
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
