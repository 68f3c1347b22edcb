/*
 * Parses a successful body as a JSON array of RegionEntity for HospitalApi.getRegions and passes
 * HTTP failures through unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class RegionListCallback3 implements HttpCallback {
    final ResultCallback callback;

    RegionListCallback3(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // RegionListTypeToken2 gives Gson List<RegionEntity>, keeping the element type that
            // erasure would drop from a plain List.
            Type type = new RegionListTypeToken2(this).getType();
            List<RegionEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // A parse error or an exception thrown by onCompleted is logged and sent on as
            // onFailure with code "0".
            Logger.errorWithException("LoginAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
