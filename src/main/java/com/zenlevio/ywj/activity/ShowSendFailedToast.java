/*
 * When the SMS send fails, cancels the countdown timer, re-enables the get-code view with the
 * resend label, shows a toast and clears counting.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class ShowSendFailedToast implements Runnable {

    final SmsSendCallback callback;

    ShowSendFailedToast(SmsSendCallback s) {
        callback = s;
    }

    public void run() {
        callback.timer.cancel();
        callback.activity.getCodeView.setEnabled(true);
        callback.activity.getCodeView.setText("重发验证码");
        Toast.makeText(callback.activity, "短信验证码发送失败", Toast.LENGTH_SHORT).show();
        callback.activity.counting = false;
    }
}
