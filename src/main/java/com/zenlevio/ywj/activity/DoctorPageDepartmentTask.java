/*
 * Runs on the UI thread to install a loaded department list into the doctor page. The list
 * replaces departments even when it is null or empty. Only a non-empty list selects its first
 * entry, rebuilds the sub-department column through updateSubDepartments and refreshes the foot
 * view.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;

import java.util.List;

class DoctorPageDepartmentTask implements Runnable {

    final DoctorPageDepartmentCallback callback;
    final List<TwoLevelDepartmentEntity> list;

    DoctorPageDepartmentTask(DoctorPageDepartmentCallback callback, List<TwoLevelDepartmentEntity> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.activity.departments = list;
        if (callback.activity.departments != null && callback.activity.departments.size() > 0) {
            callback.activity.selectedDepartment = callback.activity.departments.get(0);
            callback.activity.updateSubDepartments();
            callback.activity.refreshFootView();
        }
    }
}
