/*
 * When the SMS send fails, cancels the countdown timer, re-enables the verify-code view with the
 * resend label, shows a toast and clears counting.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class ShowModifySendFailed implements Runnable {

    final ModifySmsCallback callback;

    public void run() {
        callback.timer.cancel();
        callback.activity.verifyCodeView.setEnabled(true);
        callback.activity.verifyCodeView.setText("重发验证码");
        Toast.makeText(callback.activity, "短信验证码发送失败", Toast.LENGTH_SHORT).show();
        callback.activity.counting = false;
    }

    ShowModifySendFailed(ModifySmsCallback modifysmscallback) {
        callback = modifysmscallback;
    }
}
