/*
 * Receives the first page of doctors for the doctor page. Success posts DoctorPageDocsSuccessTask
 * with the DocsEntity to the UI thread. Failure logs the message and posts
 * DoctorPageErrorToastTask, which shows the message and resets the list state.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.util.Logger;

class DoctorPageDocsCallback extends ResultCallback {

    final DoctorPageActivity activity;

    DoctorPageDocsCallback(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object value) {
        showDocs((DocsEntity) value);
    }

    public void showDocs(final DocsEntity entity) {
        activity.runOnUiThread(new DoctorPageDocsSuccessTask(this, entity));
    }

    @Override
    public void onFailure(String code, final String message) {
        Logger.debug("WebtrerapyAPI.getDoctorPage.onFailure", message);
        activity.runOnUiThread(new DoctorPageErrorToastTask(this, message));
    }
}
