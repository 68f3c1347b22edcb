/*
 * Logs the user info reply and decodes it into a UserInfoEntity, then passes it to the wrapped
 * ApiCallback. Decode or listener errors become onFailure("0", message), and transport failures
 * are logged and forwarded.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class UserInfoCallback implements HttpCallback {

    final ApiCallback callback;

    UserInfoCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI", data);
            // The Type from UserInfoTypeToken has no generic arguments, and the assignment
            // compiles because fromJson with a Type infers its return type.
            Type type = new UserInfoTypeToken().getType();
            UserInfoEntity result = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        Logger.error("MineAPI", message);
        callback.onFailure(errorCode, message);
    }
}
