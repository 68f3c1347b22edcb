/*
 * Confirms the SMS code was sent with a toast and sets ForgetPassword's counting flag to true.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class ShowSentToast implements Runnable {

    private final SmsSendCallback callback;

    ShowSentToast(SmsSendCallback s) {
        callback = s;
    }

    public void run() {
        Toast.makeText(callback.activity, "已发送", Toast.LENGTH_SHORT).show();
        callback.activity.counting = true;
    }
}
