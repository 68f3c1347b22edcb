/*
 * Swipe-to-refresh handler for the doctor picker. It logs, then posts a DoctorSelectRefreshTask
 * through a new Handler, so the reload runs on a later pass of the current thread's looper.
 */
package com.zenlevio.ywj.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlevio.ywj.util.Logger;

class DoctorSelectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DoctorSelectActivity activity;

    DoctorSelectRefreshListener(DoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Logger.debug("DoctorSelectActivity", "invoke onRefresh...");
        new Handler().post(new DoctorSelectRefreshTask(this));
    }
}
