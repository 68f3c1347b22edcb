/*
 * Logs the VIP history reply and decodes it as one VIPHistoryEntity, not a list, before passing it
 * to the wrapped ApiCallback. A decode or listener failure becomes onFailure("0", message).
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.VIPHistoryEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class VipHistoryCallback implements HttpCallback {

    final ApiCallback callback;

    VipHistoryCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI", data);
            Type type = new VipHistoryTypeToken().getType();
            VIPHistoryEntity result = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        Logger.error("MineAPI", message);
        // Transport failures are logged under "MineAPI" and forwarded with their code and message
        // as received.
        callback.onFailure(errorCode, message);
    }
}
