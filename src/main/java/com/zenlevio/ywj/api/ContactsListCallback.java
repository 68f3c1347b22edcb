/*
 * Logs a successful body, parses it as a JSON array of ContactsEntity and hands the list to the
 * ResultCallback.
 */
package com.zenlevio.ywj.api;

import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.http.HttpCallback;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

final class ContactsListCallback implements HttpCallback {
    final ResultCallback callback;

    ContactsListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Logger.info("MineAPI", result);
            // A TypeToken subclass is needed because List<ContactsEntity> cannot be written as a
            // class literal, and getType() recovers the full generic type.
            Type type = new ContactsListTypeToken(this).getType();
            List<ContactsEntity> entity = GsonProvider.getGson().fromJson(result, type);
            callback.onCompleted(entity);
        } catch (Exception e) {
            Logger.errorWithException("MineAPI", "error", e);
            callback.onFailure("0", e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // Failures are logged before being forwarded, and their code passes through unchanged.
        Logger.error("MineAPI", errorMessage);
        callback.onFailure(errorCode, errorMessage);
    }
}
