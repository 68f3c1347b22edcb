/*
 * Shows a registration-failed toast on the registration screen, with the given message appended
 * after the fixed text.
 */
package com.zenlevio.ywj.activity;

class RegistFailureRunnable implements Runnable {

    final RegistActivity activity;
    final String message;

    RegistFailureRunnable(RegistActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        activity.showShortToast("注册失败！" + message);

    }
}
