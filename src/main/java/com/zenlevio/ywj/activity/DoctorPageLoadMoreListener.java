/*
 * Forwards the list adapter's request for more rows to the doctor page's loadNextPage.
 */
package com.zenlevio.ywj.activity;

import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;

class DoctorPageLoadMoreListener implements RequestLoadMoreListener {

    final DoctorPageActivity activity;

    DoctorPageLoadMoreListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadNextPage();
    }
}
