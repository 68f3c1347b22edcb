/*
 * Opens DoctorPageActivity from WebTrerapyActivity when the attached view is clicked, using a
 * plain Intent with no extras.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

class WebTherapyDoctorClickListener implements View.OnClickListener {
    final WebTrerapyActivity activity;

    WebTherapyDoctorClickListener(WebTrerapyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DoctorPageActivity.class);
        activity.startActivity(intent);
    }
}
