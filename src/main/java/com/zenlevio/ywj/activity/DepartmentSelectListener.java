/*
 * Handles a choice in the department menu on the registration screen: it stores the department,
 * asks the presenter to load hospitals for the chosen region, and shows the choice in the
 * department field.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class DepartmentSelectListener implements OnMenuSelectedListener {

    final RegistActivity activity;

    DepartmentSelectListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel model, int position) {
        // Models of any other type are ignored, so the earlier selection stays in place.
        if (model instanceof DepartmentEntity) {
            activity.selectedDepartmentEntity = (DepartmentEntity) model;
            // With no region selected, "0" is sent as the region id.
            activity.presenter.loadHospitals(activity.selectedRegion != null ? activity.selectedRegion.getId() : "0", "");
            activity.departmentView.setText(activity.selectedDepartmentEntity.getName() + activity.selectedDepartmentEntity.getId());
        }
    }
}
