/*
 * Pull-to-refresh handler that calls the activity's initData, which starts the case list load
 * again instead of appending to it.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新
 */
class MyCaseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyCaseActivity activity;

    MyCaseRefreshListener(MyCaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.initData();
    }

}
