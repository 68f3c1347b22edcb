package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.HospitalEntity;

import java.util.List;

class DoctorPageHospitalCallback extends ResultCallback {

    final DoctorPageActivity activity;

    DoctorPageHospitalCallback(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object value) {
        handleHospitals((List<HospitalEntity>) value);
    }

    /**
     * Null or empty results leave hospitals untouched. Names are appended to secondColumnItems
     * without clearing, so the column grows with each successful call.
     */
    public void handleHospitals(List<HospitalEntity> value) {
        if (value != null && value.size() > 0) {
            activity.hospitals = value;
            for (HospitalEntity hospitalEntity : activity.hospitals) {
                activity.secondColumnItems.add(hospitalEntity.getName());
            }
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(String code, String message) {

    }
}
