/*
 * Receives the result of sending an SMS verification code and moves the handling to the
 * registration screen's UI thread. Success shows a toast; failure stops the countdown timer and
 * re-enables the button.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;

import java.util.Timer;

class SmsSendCallback2 extends ApiCallback {

    final RegistActivity activity;

    /**
     * The countdown Timer is kept so that the failure path can cancel it.
     */
    final Timer timer;

    SmsSendCallback2(RegistActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onCompleted(Object data) {
        String result = (String) data;
        onSmsSent(result);

    }

    public void onSmsSent(String result) {
        activity.runOnUiThread(new SmsSentToastRunnable(this));
    }

    @Override
    public void onFailure(String errCode, String msg) {
        activity.runOnUiThread(new SmsSendFailedRunnable(this));
    }
}
