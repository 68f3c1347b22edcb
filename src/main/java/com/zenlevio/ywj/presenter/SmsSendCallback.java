/*
 * Receives the result of the upload started by loadPatients and switches to the UI thread: success
 * posts an SmsSuccessTask with the returned string, failure an SmsFailureTask. The form's context
 * must be an Activity for the cast to work.
 */
package com.zenlevio.ywj.presenter;

import android.app.Activity;

import com.zenlevio.ywj.api.ApiCallback;

class SmsSendCallback extends ApiCallback {
    final RegisterPresenter presenter;

    SmsSendCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        final String result = (String)data;
        handleSmsSent(result);
    }

    public void handleSmsSent(String message) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new SmsSuccessTask(this, message));
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        Activity owner = (Activity) presenter.form.getContext();
        owner.runOnUiThread(new SmsFailureTask(this));
    }
}
