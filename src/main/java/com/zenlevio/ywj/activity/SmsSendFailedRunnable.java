/*
 * Undoes the countdown after an SMS send fails: it cancels the timer, restores the verify-code
 * button with its resend text, shows a failure toast and clears uploading.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class SmsSendFailedRunnable implements Runnable {

    final SmsSendCallback2 callback;

    SmsSendFailedRunnable(SmsSendCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Cancelling the Timer stops future countdown ticks before the button is reset.
        callback.timer.cancel();
        callback.activity.verifyCodeButton.setEnabled(true);
        callback.activity.verifyCodeButton.setText("重发验证码");
        Toast.makeText(callback.activity, "短信验证码发送失败", Toast.LENGTH_SHORT).show();
        callback.activity.uploading = false;
    }
}
