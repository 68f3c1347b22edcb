/*
 * Handles pull-to-refresh on the consultation list. It posts ConsultationRefreshTask with a delay
 * of 1500 ms, so the spinner stays visible at least that long.
 */
package com.zenlevio.ywj.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 */
class ConsultationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OnlineConsultationActivity activity;

    ConsultationRefreshListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A Handler created with no arguments binds to the calling thread's looper. Refresh
        // callbacks arrive on the main thread, so the task also runs there.
        new Handler().postDelayed(new ConsultationRefreshTask(this), 1500);
    }
}
