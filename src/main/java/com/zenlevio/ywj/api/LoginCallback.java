/*
 * Turns the login reply into a LoginResultEntity using the shared Gson instance and delivers it to
 * the wrapped ApiCallback; malformed JSON is logged and reported as onFailure with code "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class LoginCallback implements HttpCallback {

    final ApiCallback callback;

    LoginCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            LoginResultEntity entity = GsonProvider.getGson().fromJson(data, LoginResultEntity.class);
            callback.onCompleted(entity);
        } catch (Exception e) {
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // Transport errors keep their original code and message and are not logged here.
        callback.onFailure(errorCode, message);
    }
}
