/*
 * Starts a pull-to-refresh of treatment records. Setting hasMore to true makes
 * WebTherapyUpdateRunnable replace the list rather than append to it, and the reload runs 1500 ms
 * later.
 */
package com.zenlevio.ywj.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class TreatmentRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TreatmentRecordActivity activity;

    TreatmentRecordRefreshListener(TreatmentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.hasMore = true;
        new Handler().postDelayed(new TreatmentRecordRefreshRunnable(this), 1500);
    }

}
