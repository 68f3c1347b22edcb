/*
 * Adapts an HttpCallback to a ResultCallback for CmsApi.getArticleList. A successful body is
 * parsed into one ArticleEntity and handed on, and HTTP failures pass through unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.ArticleEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

final class ArticleCallback implements HttpCallback {
    final ResultCallback callback;

    ArticleCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // The try also covers onCompleted, so an exception thrown by the receiver is reported back
        // to it as onFailure with code "0".
        try {
            ArticleEntity entity = GsonProvider.getGson().fromJson(result, ArticleEntity.class);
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
