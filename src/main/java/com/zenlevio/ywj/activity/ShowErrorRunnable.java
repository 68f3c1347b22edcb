/*
 * Handles a failed detail load on the UI thread. It shows the message, re-enables load-more, sets
 * contentView as the list's empty view and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {

    private final InterlocutionInfoCallback callback;
    final String msg;

    public void run() {
        Toast.makeText(callback.activity, msg, Toast.LENGTH_SHORT).show();
        callback.activity.adapter.setEnableLoadMore(true);
        callback.activity.adapter.setEmptyView(callback.activity.contentView);
        callback.activity.refreshLayout.setRefreshing(false);
    }

    ShowErrorRunnable(InterlocutionInfoCallback interlocutioninfocallback, String s) {
        callback = interlocutioninfocallback;
        msg = s;
    }
}
