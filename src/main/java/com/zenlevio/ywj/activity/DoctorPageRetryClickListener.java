/*
 * Retry button handler that calls loadFirstPage on the doctor page, as the refresh click and swipe
 * handlers also do.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class DoctorPageRetryClickListener implements View.OnClickListener {

    final DoctorPageActivity activity;

    DoctorPageRetryClickListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }
}
