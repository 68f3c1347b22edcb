/*
 * Forwards the patient registration reply body to the wrapped ApiCallback as raw text, mapping a
 * listener exception to code "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.Logger;

final class RegisterPatientCallback implements HttpCallback {

    final ApiCallback callback;
    RegisterPatientCallback(ApiCallback callback){
        this.callback=callback;
    }

    @Override
    public void onSuccess(String string) {
        try {
            callback.onCompleted(string);
        } catch (Exception e) {
            Logger.errorWithException("register", "error", e);
            callback.onFailure("0",e.getMessage());
        }

    }

    @Override
    public void onFailure(String errorCode, String message) {
        // The failure is forwarded before it is logged, so a listener that throws here leaves no
        // log entry.
        callback.onFailure(errorCode, message);
        Logger.error("register", message);
    }
}
