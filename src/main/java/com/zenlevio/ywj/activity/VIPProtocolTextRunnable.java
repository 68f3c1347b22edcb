/*
 * Copies activity.protocolText into protocolView on the UI thread, so the text must be stored
 * before this runs.
 */
package com.zenlevio.ywj.activity;

class VIPProtocolTextRunnable implements Runnable {

    final VIPProtocolCallback callback;

    VIPProtocolTextRunnable(VIPProtocolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.protocolView.setText(callback.activity.protocolText);
    }
}
