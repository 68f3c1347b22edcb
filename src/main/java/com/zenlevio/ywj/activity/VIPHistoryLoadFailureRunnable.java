/*
 * Reports a failed VIP history load on the UI thread: it toasts the message, re-enables load-more,
 * shows contentView as the empty view and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class VIPHistoryLoadFailureRunnable implements Runnable {
    final VIPHistoryLoadCallback callback;
    final String msg;

    VIPHistoryLoadFailureRunnable(VIPHistoryLoadCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, msg, Toast.LENGTH_SHORT).show();
        callback.activity.adapter.setEnableLoadMore(true);
        callback.activity.adapter.setEmptyView(callback.activity.contentView);
        callback.activity.refreshLayout.setRefreshing(false);
    }
}
