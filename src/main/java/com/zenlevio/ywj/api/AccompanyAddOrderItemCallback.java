/*
 * Combines a successful response listing product items into one AccompanyAddOrderNewItem and
 * delivers it to the wrapped ResultCallback. Any parse or arithmetic error is logged and reported
 * as failure code "0". So is any exception thrown by onCompleted itself. Transport failures pass
 * straight through with their own code and message.
 */
package com.zenlevio.ywj.api;

import com.google.gson.JsonObject;
import com.zenlevio.ywj.entity.AccompanyAddOrderNewItem;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.math.BigDecimal;

final class AccompanyAddOrderItemCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyAddOrderItemCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            // The path answers the item list (as listProducts reads it); the new order shows the
            // items as one: their names joined and their prices summed.
            StringBuilder names = new StringBuilder();
            BigDecimal sum = BigDecimal.ZERO;
            for (AccompanyProductItemEntity item : GsonProvider.getGson().fromJson(data, AccompanyProductItemEntity[].class)) {
                // The separator goes only before the second and later names. Items "A" and "B"
                // give "A、B", and an empty array gives an empty name with rmb "0".
                names.append(names.length() > 0 ? "、" : "").append(item.getName());
                // BigDecimal keeps the total exact: "12.50" plus "7.5" gives "20.00". An rmb value
                // it cannot accept throws, and the catch reports that.
                sum = sum.add(new BigDecimal(item.getRmb()));
            }
            JsonObject all = new JsonObject();
            all.addProperty("name", names.toString());
            all.addProperty("rmb", sum.toString());
            // Gson maps the two properties onto AccompanyAddOrderNewItem fields whose names match
            // "name" and "rmb".
            AccompanyAddOrderNewItem responseData = GsonProvider.getGson().fromJson(all, AccompanyAddOrderNewItem.class);
            callback.onCompleted(responseData);
        } catch (Exception e) {
            Logger.errorWithException("AccompanyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        callback.onFailure(code, msg);
    }
}
