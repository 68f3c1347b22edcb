/*
 * Connects the BaseQuickAdapter load-more trigger to VIPHistoryActivity.loadNextPage, so reaching
 * the end of the list requests the next history page.
 */
package com.zenlevio.ywj.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class VIPHistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final VIPHistoryActivity activity;

    VIPHistoryLoadMoreListener(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadNextPage();
    }
}
