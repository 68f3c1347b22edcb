/*
 * Logs a successful body under "MineAPI", parses it into a MyCaseEntity and passes it to the
 * ResultCallback. Errors and HTTP failures are logged under "AccompanyAPI".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.MyCaseEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class MyCaseCallback implements HttpCallback {
    final ResultCallback callback;

    MyCaseCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // A class literal is enough here because the target is a single object rather than a
            // parameterized list.
            MyCaseEntity entity = GsonProvider.getGson().fromJson(result, MyCaseEntity.class);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Exceptions from onCompleted also land here and become onFailure with code "0".
            Logger.errorWithException("AccompanyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        Logger.error("AccompanyAPI", errorMessage);
        callback.onFailure(errorCode, errorMessage);
    }
}
