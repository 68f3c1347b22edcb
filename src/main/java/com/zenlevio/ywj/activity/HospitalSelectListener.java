/*
 * Records the hospital chosen from a menu on the registration screen and writes its name into the
 * hospital field.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class HospitalSelectListener implements OnMenuSelectedListener {

    final RegistActivity activity;

    HospitalSelectListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel model, int position) {
        // Other model types are ignored, so selectedHospital and the field text keep their earlier
        // values.
        if (model instanceof HospitalEntity) {
            activity.selectedHospital = (HospitalEntity) model;
            activity.hospitalView.setText(activity.selectedHospital.getName());
        }
    }
}
