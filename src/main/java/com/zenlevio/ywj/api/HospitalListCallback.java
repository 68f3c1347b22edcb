/*
 * Logs a response body and decodes it into a List<HospitalEntity>, then hands it to the wrapped
 * ApiCallback. Parse errors are reported as onFailure with code "0", and transport errors are
 * forwarded as received.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class HospitalListCallback implements HttpCallback {

    final ApiCallback callback;
    HospitalListCallback(ApiCallback callback){
        this.callback=callback;
    }
    @Override
    public void onSuccess(String string) {
        try {
            Logger.info("LoginAPI", string);
            Type type = new HospitalListTypeToken().getType();
            List<HospitalEntity> result = GsonProvider.getGson().fromJson(string, type);
            // Because this call sits inside the try, an exception thrown by the listener is also
            // reported as a failure.
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0",e.getMessage());
        }
    }


    @Override
    public void onFailure(String errorCode, String message) {
        callback.onFailure(errorCode, message);
    }
}
