/*
 * Parses the body into a single CircleRecruitmentEntity, using CircleRecruitmentToken, and passes
 * it to onCompleted. HTTP-level failures go through with their own code and message.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.CircleRecruitmentEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class CircleRecruitmentCallback implements HttpCallback {
    final ApiCallback callback;

    CircleRecruitmentCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Type tt = new CircleRecruitmentToken(this).getType();
            CircleRecruitmentEntity item = GsonProvider.getGson().fromJson(data, tt);
            callback.onCompleted(item);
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
