/*
 * Applies a hospital chosen from the doctor page's second drop-down column. It stores the hospital
 * id, resets the department filter and its tab title, and empties both department lists. It then
 * marks and shows the chosen hospital, closes the menu, calls loadHospitals with the new id and
 * reloads doctors through initData.
 */
package com.zenlevio.ywj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class DoctorPageHospitalItemClickListener implements AdapterView.OnItemClickListener {

    final DoctorPageActivity activity;

    DoctorPageHospitalItemClickListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hospitalId = activity.hospitals.get(position).getId();
        if (TextUtils.isEmpty(activity.hospitalId)) {
            // An empty id falls back to "0", the same value given to the cleared department below.
            activity.hospitalId = "0";
        }
        activity.departmentId = "0";
        activity.dropDownMenu.setTabTextAt(2, activity.menuTitles[2]);
        // departments can still be null if no department list has arrived yet.
        if (activity.departments != null) {
            activity.departments.clear();
        }
        activity.subDepartments.clear();
        activity.secondColumnAdapter.setSelectedPosition(position);
        activity.dropDownMenu.setTabText(activity.secondColumnItems.get(position));
        activity.dropDownMenu.closeMenu();
        activity.loadHospitals(activity.hospitalId);
        activity.initData();
    }
}
