/*
 * Opens the doctor picker with request code 10000, which keeps this result apart from the per-team
 * invite, which uses 10001.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

class ConsultationInviteClickListener implements View.OnClickListener {
    final OnlineConsultationActivity activity;

    ConsultationInviteClickListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DoctorSelectActivity.class);
        activity.startActivityForResult(intent, 10000);
    }
}
