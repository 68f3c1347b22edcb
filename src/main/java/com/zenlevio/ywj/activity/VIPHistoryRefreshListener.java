/*
 * Pull-to-refresh on the VIP history screen reloads the list from the start through
 * VIPHistoryActivity.loadFirstPage.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class VIPHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VIPHistoryActivity activity;

    VIPHistoryRefreshListener(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
