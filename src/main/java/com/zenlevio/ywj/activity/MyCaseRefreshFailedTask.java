/*
 * Runs after a failed page request. It shows contentView as the empty view, calls loadMoreFail so
 * the adapter's load-more state shows the failure, and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

class MyCaseRefreshFailedTask implements Runnable {
    final MyCaseRefreshCallback parent;

    MyCaseRefreshFailedTask(MyCaseRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.adapter.setEmptyView(parent.activity.contentView);
        parent.activity.adapter.loadMoreFail();
        parent.activity.refreshLayout.setRefreshing(false);
    }
}
