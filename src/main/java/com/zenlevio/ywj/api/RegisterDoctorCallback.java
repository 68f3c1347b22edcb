/*
 * Forwards the doctor registration reply body to the wrapped ApiCallback as raw text; transport
 * failures pass through with their original code and message.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class RegisterDoctorCallback implements HttpCallback {

    final ApiCallback callback;
    RegisterDoctorCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String string) {
        try {
            callback.onCompleted(string);
        } catch (Exception e) {
            Logger.errorWithException("regitstDoc", "error", e);
            // Code "0" marks an error raised by the listener rather than by HTTP.
            callback.onFailure("0",e.getMessage());
        }

    }

    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
