/*
 * Relays the result of sending ForgetPassword's SMS code to the UI thread. Success sets counting
 * through ShowSentToast. Failure cancels the shared timer and restores the get-code view through
 * ShowSendFailedToast.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;

import java.util.Timer;

class SmsSendCallback extends ApiCallback {
    final ForgetPassword activity;
    final Timer timer;

    public void onCompleted(Object obj) {
        String s = (String) obj;
        onSmsSent(s);
    }

    public void onFailure(String s, String s1) {
        activity.runOnUiThread(new ShowSendFailedToast(this));
    }

    public void onSmsSent(String s) {
        activity.runOnUiThread(new ShowSentToast(this));
    }

    SmsSendCallback(ForgetPassword forgetpassword, Timer timer1) {
        activity = forgetpassword;
        timer = timer1;
    }
}
