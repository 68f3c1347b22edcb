/*
 * Runs after a failed list load. It enables load-more again, shows contentView as the empty view
 * and stops the refresh spinner, so a new pull can start.
 */
package com.zenlevio.ywj.activity;

class MyCaseLoadFailedTask implements Runnable {
    final MyCaseLoadCallback parent;

    MyCaseLoadFailedTask(MyCaseLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.adapter.setEnableLoadMore(true);
        parent.activity.adapter.setEmptyView(parent.activity.contentView);
        parent.activity.refreshLayout.setRefreshing(false);
    }
}
