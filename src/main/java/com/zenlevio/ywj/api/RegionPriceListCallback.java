/*
 * Deserializes the body into a List<CirclePriceEntity>, typed by RegionPriceListToken, and passes
 * it to onCompleted. Transport failures go straight through.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.CirclePriceEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class RegionPriceListCallback implements HttpCallback {
    final ApiCallback callback;

    RegionPriceListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Type tt = new RegionPriceListToken(this).getType();
            List<CirclePriceEntity> items = GsonProvider.getGson().fromJson(data, tt);
            callback.onCompleted(items);
        } catch (Exception e) {
            Logger.errorWithException("CircleAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
