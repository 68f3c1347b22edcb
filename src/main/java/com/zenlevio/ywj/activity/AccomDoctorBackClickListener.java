/*
 * Click handler that finishes the AccomDoctorSelectActivity it holds, so tapping the bound view
 * closes that screen.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class AccomDoctorBackClickListener implements View.OnClickListener {

    final AccomDoctorSelectActivity activity;

    AccomDoctorBackClickListener(AccomDoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
