/*
 * Logs a successful body, parses it as a JSON array of DiseaseCategoryEntity and passes the list
 * to the ResultCallback. Failures are logged and then forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class DiseaseCategoryListCallback implements HttpCallback {
    final ResultCallback callback;

    DiseaseCategoryListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // A new token on each call gives Gson the full type List<DiseaseCategoryEntity>, which
            // a plain List.class would lose.
            Type type = new DiseaseCategoryListTypeToken(this).getType();
            List<DiseaseCategoryEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Any exception here, from parsing or from onCompleted, is reported as onFailure with
            // code "0".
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
