/*
 * Fills the first level of the department picker from a loaded list. On a non-null list it raises
 * level, keeps the raw entities in departments, converts each one into a name/id DataListResult
 * appended to currentList, records that list in levelStack and hands it to the adapter. A null
 * list only shows a toast.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;
import com.zenlevio.ywj.entity.DataListResult;

import java.util.List;

class DepartmentListLoadTask implements Runnable {

    final List list;
    final DepartmentSelectActivity activity;

    DepartmentListLoadTask(DepartmentSelectActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null) {
            // level is raised first so levelStack stores currentList under the new level.
            activity.level++;
            activity.departments = list;
            for (Object object : list) {
                // Every element must be an AccompanyDepartmentEntity, or this cast throws.
                AccompanyDepartmentEntity department = (AccompanyDepartmentEntity) object;
                DataListResult result = new DataListResult();
                result.setName(department.getName());
                // 无法读取 id 的条目跳过
                try {
                    result.setId(department.getId());
                } catch (Exception e) {
                    continue;
                }
                activity.currentList.add(result);
            }
            activity.levelStack.put(activity.level, activity.currentList);
            activity.adapter.setItems(activity.currentList);
        } else {
            activity.showShortToast("暂无数据");
        }
    }
}
