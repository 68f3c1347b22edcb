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
    public void onCompleted(final Object value) {
        // The names back the hospital column's adapter, so they change on the UI thread only.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleHospitals((List<HospitalEntity>) value);
            }
        });
    }

    /**
     * Null or empty results leave hospitals untouched. Names replace the contents of
     * secondColumnItems on each successful call.
     */
    public void handleHospitals(List<HospitalEntity> value) {
        if (value != null && value.size() > 0) {
            activity.hospitals = value;
            activity.secondColumnItems.clear();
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
