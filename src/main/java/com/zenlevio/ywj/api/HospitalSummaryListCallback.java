/*
 * Logs the raw body of a hospital list response, then decodes it into DataListResult items rather
 * than full HospitalEntity objects. Decode failures become onFailure("0", message), and transport
 * failures are passed on.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class HospitalSummaryListCallback implements HttpCallback {

    final ApiCallback callback;
    HospitalSummaryListCallback(ApiCallback callback){
        this.callback=callback;
    }
    @Override
    public void onSuccess(String string) {
        try {
            Logger.info("LoginAPI", string);
            // HospitalSummaryListTypeToken carries List<DataListResult>, which Gson needs because
            // the list's element type is erased at runtime.
            Type type = new HospitalSummaryListTypeToken().getType();
            List<DataListResult> result = GsonProvider.getGson().fromJson(string, type);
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
