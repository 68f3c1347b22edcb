/*
 * Receives the VIP protocol text, stores it in the activity's protocolText and posts
 * VIPProtocolTextRunnable to display it; a failure posts a toast instead.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;

class VIPProtocolCallback extends ApiCallback {

    final VIPProtocolActivity activity;

    VIPProtocolCallback(VIPProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        showProtocol((String) data);
    }

    @Override
    public void onFailure(String errCode, String msg) {
        activity.runOnUiThread(new VIPProtocolFailureRunnable(this));
    }

    public void showProtocol(String protocol) {
        // The text is stored first because the runnable reads it from the activity rather than
        // carrying it.
        activity.protocolText = protocol;
        activity.runOnUiThread(new VIPProtocolTextRunnable(this));
    }
}
