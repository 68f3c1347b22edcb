/*
 * Menu callback for the department picker on the order screen: it shows the activity's
 * selectedDepartment name and logs its name and id.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class DoctorSelectListener implements OnMenuSelectedListener {

    final AccompanyOrderActivity activity;

    DoctorSelectListener(AccompanyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel base, int pos) {
        // The menu's own arguments are ignored, so selectedDepartment must be non-null when this
        // runs or getName() throws.
        activity.departmentText.setText(activity.selectedDepartment
                .getName());
        Logger.info("AccompanyOrderActivity",
                activity.selectedDepartment.getName() + "  "
                        + activity.selectedDepartment.getId());

    }
}
