/*
 * When loading a further page fails, shows contentView as the empty view, marks load-more as
 * failed so the adapter can offer a retry, and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

class VIPHistoryRefreshFailureRunnable implements Runnable {
    final VIPHistoryRefreshCallback callback;

    VIPHistoryRefreshFailureRunnable(VIPHistoryRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.adapter.setEmptyView(callback.activity.contentView);
        callback.activity.adapter.loadMoreFail();
        callback.activity.refreshLayout.setRefreshing(false);
    }
}
