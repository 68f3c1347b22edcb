/*
 * Parses a successful body as a JSON array of NewsChannelEntity for CmsApi.getChannelList and
 * forwards HTTP failures unchanged.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.NewsChannelEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class NewsChannelListCallback implements HttpCallback {
    final ResultCallback callback;

    NewsChannelListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The token subclass keeps the element type, so each list item is built as a
            // NewsChannelEntity rather than a generic map.
            Type type = new NewsChannelListTypeToken(this).getType();
            List<NewsChannelEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            // Parse errors and exceptions from onCompleted become onFailure with code "0".
            Logger.errorWithException("NewsAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
