/*
 * Runs on the UI thread and passes the string returned by the upload to the form's showAvatar.
 */
package com.zenlevio.ywj.presenter;

class SmsSuccessTask implements Runnable {
    final SmsSendCallback parent;
    final String message;

    SmsSuccessTask(SmsSendCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        parent.presenter.form.showAvatar(message);
    }
}
