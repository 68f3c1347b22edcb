package com.zenlevio.ywj.activity;

import com.a.a.a.a.j;

class DoctorPageLoadMoreListener implements j {

    final DoctorPageActivity activity;

    DoctorPageLoadMoreListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks the activity for the next page.
        activity.loadNextPage();
    }
}
