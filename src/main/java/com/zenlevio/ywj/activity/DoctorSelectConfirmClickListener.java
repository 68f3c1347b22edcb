/*
 * Confirms the doctor picks. With nothing selected, it shows a long toast asking the user to
 * invite a doctor. Otherwise it returns the selected ids as the "doctor" string-list extra with
 * RESULT_OK and closes the screen.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DoctorSelectConfirmClickListener implements View.OnClickListener {

    final DoctorSelectActivity activity;

    DoctorSelectConfirmClickListener(DoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.doctorAdapter.getSelectedIds().size() <= 0) {
            activity.showLongToast("请邀请医生进行在线会诊");
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("doctor", activity.doctorAdapter.getSelectedIds());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
