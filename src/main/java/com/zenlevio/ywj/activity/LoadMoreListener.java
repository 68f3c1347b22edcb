/*
 * Registered for the adapter's load-more requests, which start no loading here; ShowInfoRunnable
 * marks load-more ended after each successful load.
 */
package com.zenlevio.ywj.activity;

import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;

class LoadMoreListener implements RequestLoadMoreListener {

    final InterlocutionInfoActivity activity;

    public void onLoadMoreRequested() {
    }

    LoadMoreListener(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }
}
