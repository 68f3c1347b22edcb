/*
 * Logs a VIP category reply, decodes it into a List<VIPCategoryEntity> through the shared Gson and
 * hands it to the wrapped ApiCallback. Decode or listener failures become onFailure("0", message).
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.VIPCategoryEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class VipCategoryListCallback implements HttpCallback {

    final ApiCallback callback;

    VipCategoryListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI", data);
            Type type = new VipCategoryListTypeToken().getType();
            List<VIPCategoryEntity> result = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // Transport failures are logged under "MineAPI" and forwarded from HttpHelper with the
        // code and message as received.
        Logger.error("MineAPI", message);
        callback.onFailure(errorCode, message);
    }
}
