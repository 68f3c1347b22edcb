package com.zenlevio.ywj.util;

/**
 * Calls the callback's onSuccess when run; PayUtils posts it to the UI thread.
 */
final class SuccessRunnable implements Runnable {
    final PayCallback callback;

    SuccessRunnable(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
