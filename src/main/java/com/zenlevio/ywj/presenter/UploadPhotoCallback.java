/*
 * Receives the outcome of the upload started by loadProfile and switches to the UI thread, posting
 * a PhotoUrlTask with the returned string on success or a PhotoFailureTask on failure. The form's
 * context must be an Activity.
 */
package com.zenlevio.ywj.presenter;

import android.app.Activity;

import com.zenlevio.ywj.api.ApiCallback;

class UploadPhotoCallback extends ApiCallback {
    final RegisterPresenter presenter;

    UploadPhotoCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        String url = (String)data;
        handlePhotoUrl(url);
    }

    public void handlePhotoUrl(String url) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new PhotoUrlTask(this, url));
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new PhotoFailureTask(this));
    }
}
