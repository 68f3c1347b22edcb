/*
 * Receives the two-level department list for the doctor page and passes it to a
 * DoctorPageDepartmentTask run on the UI thread. Failures are ignored.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;

import java.util.List;

class DoctorPageDepartmentCallback extends ResultCallback {

    final DoctorPageActivity activity;

    DoctorPageDepartmentCallback(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object value) {
        // The cast is unchecked: value must be a List of TwoLevelDepartmentEntity.
        handleDepartments((List<TwoLevelDepartmentEntity>) value);
    }

    public void handleDepartments(final List<TwoLevelDepartmentEntity> value) {
        activity.runOnUiThread(new DoctorPageDepartmentTask(this, value));
    }

    @Override
    public void onFailure(String code, String message) {

    }
}
