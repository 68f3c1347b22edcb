/*
 * Turns a bottom-menu tap into a result for the caller: the doctor at that position in the owning
 * activity's dataList goes back under "doctor" and the activity closes.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlevio.ywj.adapter.BottomMenuItemListener;

import java.io.Serializable;

class AccomDoctorSelectListener implements BottomMenuItemListener {

    final AccomDoctorSelectActivity activity;

    AccomDoctorSelectListener(AccomDoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Any other pageIndex value ignores the tap, so a doctor is only picked while page 1 is
        // showing.
        if (activity.pageIndex == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("doctor", (Serializable) activity.dataList.get(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
