/*
 * Logs the raw body of a region list reply and decodes it into DataListResult items via the shared
 * Gson, then passes the list to the wrapped ApiCallback. Failures in either decoding or the
 * listener become onFailure("0", message).
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class RegionListCallback2 implements HttpCallback {

    final ApiCallback callback;
    RegionListCallback2(ApiCallback callback){
        this.callback=callback;
    }
    @Override
    public void onSuccess(String string) {
        try {
            Logger.info("LoginAPI", string);
            Type type = new RegionListTypeToken().getType();
            List<DataListResult> result = GsonProvider.getGson().fromJson(string, type);
            callback.onCompleted(result);
        } catch (Exception e) {
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0",e.getMessage());
        }
    }


    @Override
    public void onFailure(String errorCode, String message) {
        // Transport failures are forwarded untouched and, unlike decode errors, are not logged.
        callback.onFailure(errorCode, message);
    }
}
