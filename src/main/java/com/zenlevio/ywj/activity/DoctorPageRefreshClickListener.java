/*
 * Click handler that reloads the doctor page from its first page through loadFirstPage.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class DoctorPageRefreshClickListener implements View.OnClickListener {

    final DoctorPageActivity activity;

    DoctorPageRefreshClickListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }

}
