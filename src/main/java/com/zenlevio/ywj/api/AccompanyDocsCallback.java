/*
 * Logs the raw body, decodes it into a DocsEntity through AccompanyDocsTypeToken, and passes the
 * result to the wrapped ResultCallback. Transport failures are logged under "AccompanyAPI" and
 * forwarded unchanged. A decode error, or an exception thrown by onCompleted, is reported as code
 * "0".
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;

final class AccompanyDocsCallback implements HttpCallback {
    final ResultCallback callback;

    AccompanyDocsCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            Logger.info("MineAPI",data);
            // The token resolves to the non-generic DocsEntity, so this decodes the same as
            // passing DocsEntity.class.
            Type type = new AccompanyDocsTypeToken().getType();
            DocsEntity responseData = GsonProvider.getGson().fromJson(data, type);
            callback.onCompleted(responseData);

        } catch (Exception e) {
            Logger.errorWithException("AccompanyAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.error("AccompanyAPI", msg);
        callback.onFailure(code, msg);
    }
}
