/*
 * Handles a tap on a row of the two-level department picker, but only while the activity's
 * selectDepartment flag is set. A tap at level 1 builds the level-2 list from the chosen
 * department's sub-departments and shows it. A tap at level 2 returns the tapped entry to the
 * caller as the "department" extra with RESULT_OK and closes the screen. It reads and writes the
 * activity's level, currentList, levelStack and adapter, which DepartmentListLoadTask fills first.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenlevio.ywj.adapter.BottomMenuItemListener;
import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.entity.DataListResult;

import java.io.Serializable;
import java.util.ArrayList;

class DepartmentItemClickListener implements BottomMenuItemListener {

    final DepartmentSelectActivity activity;

    DepartmentItemClickListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        // 选择科室
        if (activity.selectDepartment) {
            if (activity.level == 2) {
                Intent intent = new Intent();
                // index comes from the adapter that shows currentList, so it returns the same row
                // the user saw.
                intent.putExtra("department", (Serializable) activity.currentList.get(index));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (activity.level == 1) {
                activity.level++;
                // A new list: level 1's stays as stored for back.
                activity.currentList = new ArrayList<>();
                // The parent is taken from departments, the raw entity list that
                // DepartmentListLoadTask stored; getSubList must not be null here.
                for (AccompanyDepartmentEntity.SubBean subBean : activity.departments.get(index).getSubList()) {
                    DataListResult result = new DataListResult();
                    result.setName(subBean.getName());
                    // 无法读取 id 的条目跳过
                    try {
                        result.setId(subBean.getId());
                    } catch (Exception e) {
                        continue;
                    }
                    activity.currentList.add(result);
                }
                // The level-2 list is recorded under level 2, beside level 1's list, which is
                // still stored.
                activity.levelStack.put(activity.level, activity.currentList);
                activity.adapter.setItems(activity.currentList);
            }
        }
    }
}
