/*
 * Runs on the UI thread after a failed upload reported through SmsSendCallback and shows an empty
 * avatar value.
 */
package com.zenlevio.ywj.presenter;

class SmsFailureTask implements Runnable {
    final SmsSendCallback parent;

    SmsFailureTask(SmsSendCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.presenter.form.showAvatar("");
    }
}
