package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.UploadImageEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;

/**
 * Delivers only the path taken from the parsed upload response.
 */
final class UploadImageCallback implements HttpCallback {

    final ApiCallback mApiCallback;

    UploadImageCallback(ApiCallback callback) {
        this.mApiCallback = callback;
    }

    @Override
    public void onSuccess(String string) {
        // Nothing is caught here. A parse exception leaves onSuccess, and onFailure is never
        // called.
        UploadImageEntity entity = GsonProvider.getGson().fromJson(string, UploadImageEntity.class);
        mApiCallback.onCompleted(entity.getPath());
    }

    @Override
    public void onFailure(String errorCode, String message) {
        mApiCallback.onFailure(errorCode, message);
    }
}
