/*
 * Extracts the stored file path from an upload reply. The body is decoded into an
 * UploadImageEntity, and only its path string is delivered to the wrapped ApiCallback.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.UploadImageEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;

final class UploadImageCallback implements HttpCallback {

    final ApiCallback mApiCallback;

    UploadImageCallback(ApiCallback callback) {
        this.mApiCallback = callback;
    }

    @Override
    public void onSuccess(String string) {
        // An empty or unparsable body is reported through onFailure.
        UploadImageEntity entity;
        try {
            entity = GsonProvider.getGson().fromJson(string, UploadImageEntity.class);
            if (entity == null) {
                throw new IllegalStateException("Empty upload response");
            }
        } catch (RuntimeException e) {
            // Decode errors report code "0" with the exception message.
            mApiCallback.onFailure("0", e.getMessage());
            return;
        }
        // This call is outside the try, so an exception from the listener propagates instead of
        // becoming onFailure.
        mApiCallback.onCompleted(entity.getPath());
    }

    @Override
    public void onFailure(String errorCode, String message) {
        mApiCallback.onFailure(errorCode, message);
    }
}
