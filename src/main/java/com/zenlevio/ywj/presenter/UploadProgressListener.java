/*
 * Forwards loadProfile's upload progress to the UI thread as a ProgressTask, posted through the
 * form's context, which must be an Activity.
 */
package com.zenlevio.ywj.presenter;

import android.app.Activity;

import com.zenlevio.ywj.http.ProgressListener;

class UploadProgressListener implements ProgressListener {
    final RegisterPresenter presenter;

    UploadProgressListener(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(long current, long total, boolean isDone) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new ProgressTask(this, current, total));
    }
}
