/*
 * Receives a further page of doctors for the doctor page's load-more. Success posts
 * DoctorPageMoreDocsSuccessTask with the DocsEntity to the UI thread. Failure ignores the code and
 * message and posts DoctorPageMoreDocsErrorTask.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.DocsEntity;

class DoctorPageMoreDocsCallback extends ResultCallback {

    final DoctorPageActivity activity;

    DoctorPageMoreDocsCallback(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object value) {
        showMoreDocs((DocsEntity) value);
    }

    public void showMoreDocs(final DocsEntity entity) {
        activity.runOnUiThread(new DoctorPageMoreDocsSuccessTask(this, entity));
    }

    @Override
    public void onFailure(String code, String message) {
        activity.runOnUiThread(new DoctorPageMoreDocsErrorTask(this));
    }
}
