/*
 * Parses a successful body as a single DiseaseItemEntity object for CmsApi.getDiseaseList and
 * forwards HTTP failures unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DiseaseItemEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class DiseaseItemCallback implements HttpCallback {
    final ResultCallback callback;

    DiseaseItemCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // A malformed body makes fromJson throw, and so can onCompleted; either exception is
        // caught below and reported as onFailure with code "0".
        try {
            DiseaseItemEntity entity = GsonProvider.getGson().fromJson(result, DiseaseItemEntity.class);
            callback.onCompleted(entity);
        } catch (Exception e) {
            Logger.errorWithException("NewsAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
