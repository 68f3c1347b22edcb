/*
 * Fills the first level of the disease category picker from a loaded list. A non-null list raises
 * level and converts each DiseaseCategoryEntity into an id/name DataListResult appended to
 * currentList. It keeps the raw list in categories for DiseaseCategoryItemClickListener, records
 * currentList in levelStack and shows it. A null list shows a toast.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;

import java.util.List;

class DiseaseCategoryLoadTask implements Runnable {

    final DiseaseCategorySelectActivity activity;
    final List list;

    DiseaseCategoryLoadTask(DiseaseCategorySelectActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null) {
            activity.level++;
            for (Object object : list) {
                DiseaseCategoryEntity category = (DiseaseCategoryEntity) object;
                DataListResult data = new DataListResult();
                data.setId(category.getId());
                data.setName(category.getName());
                activity.currentList.add(data);
            }
            // Kept so that a tapped row's index can reach that category's children.
            activity.categories = list;
            activity.levelStack.put(activity.level, activity.currentList);
            activity.adapter.setItems(activity.currentList);
        } else {
            activity.showShortToast("暂无数据");
        }
    }
}
