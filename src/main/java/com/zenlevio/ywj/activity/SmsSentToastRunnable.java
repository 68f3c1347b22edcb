/*
 * After an SMS is sent, shows a toast and sets uploading to true; the countdown's last tick or the
 * failure path clears it again.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class SmsSentToastRunnable implements Runnable {

    final SmsSendCallback2 callback;

    SmsSentToastRunnable(SmsSendCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "已发送", Toast.LENGTH_SHORT).show();
        callback.activity.uploading = true;
    }
}
