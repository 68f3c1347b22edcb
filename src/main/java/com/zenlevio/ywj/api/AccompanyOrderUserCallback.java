/*
 * Decodes a successful body into an AccompanyOrderUserEntity for the wrapped ResultCallback, and
 * logs then forwards transport failures under "AccompanyAPI".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.AccompanyOrderUserEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class AccompanyOrderUserCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyOrderUserCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // A malformed body, or an exception thrown by onCompleted, ends in the catch and
            // reaches the caller as code "0" with the exception message.
            AccompanyOrderUserEntity responseData = GsonProvider.getGson().fromJson(data, AccompanyOrderUserEntity.class);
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
