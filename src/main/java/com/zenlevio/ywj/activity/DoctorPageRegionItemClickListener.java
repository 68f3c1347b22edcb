/*
 * Applies a region chosen from the doctor page's first drop-down column. It stores the region id,
 * resets the hospital and department filters to "0" and restores their tab titles. It empties the
 * hospital and department lists and moves the hospital column's selection to its first row. It
 * then marks and shows the chosen region, closes the menu, loads departments for the region and
 * reloads doctors.
 */
package com.zenlevio.ywj.activity;

import android.view.View;
import android.widget.AdapterView;

class DoctorPageRegionItemClickListener implements AdapterView.OnItemClickListener {

    final DoctorPageActivity activity;

    DoctorPageRegionItemClickListener(DoctorPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.regionId = activity.regions.get(position).getId();
        activity.hospitalId = "0";
        // hospitals must not be null here; departments, by contrast, is checked before it is
        // cleared.
        activity.hospitals.clear();
        activity.dropDownMenu.setTabTextAt(1, activity.menuTitles[1]);
        activity.departmentId = "0";
        activity.dropDownMenu.setTabTextAt(2, activity.menuTitles[2]);
        if (activity.departments != null) {
            activity.departments.clear();
        }
        activity.subDepartments.clear();
        activity.secondColumnAdapter.setSelectedPosition(0);
        activity.firstColumnAdapter.setSelectedPosition(position);
        activity.dropDownMenu.setTabText(activity.firstColumnItems.get(position));
        activity.dropDownMenu.closeMenu();
        activity.loadDepartments(activity.regionId);
        activity.initData();
    }
}
