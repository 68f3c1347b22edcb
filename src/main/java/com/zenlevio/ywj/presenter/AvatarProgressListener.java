/*
 * Moves upload progress onto the UI thread by posting an AvatarProgressTask through the form's
 * context, which must be an Activity for the cast to succeed.
 */
package com.zenlevio.ywj.presenter;

import android.app.Activity;

import com.zenlevio.ywj.http.ProgressListener;

class AvatarProgressListener implements ProgressListener {
    final RegisterPresenter presenter;

    AvatarProgressListener(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(long current, long total, boolean isDone) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new AvatarProgressTask(this, current, total));
    }
}
