/*
 * Swipe-to-refresh handler for the doctor page. A pull calls loadFirstPage, the same call the
 * refresh and retry buttons make.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class DoctorPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DoctorPageActivity activity;

    DoctorPageRefreshListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
