/*
 * Handles a tap in the two-level disease category picker. At level 2 the tapped row of rootList is
 * returned as the "diseasecategory" extra with RESULT_OK, and the screen closes. Below level 2, a
 * category with children moves the picker to level 2 by refilling rootList with those children and
 * showing it. A category without children is returned directly, taken from currentList. It shares
 * level, categories, currentList, rootList, levelStack and adapter with DiseaseCategoryLoadTask.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlevio.ywj.adapter.OnBottomMenuItemSelectedListener;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;

import java.io.Serializable;

class DiseaseCategoryItemClickListener implements OnBottomMenuItemSelectedListener {

    final DiseaseCategorySelectActivity activity;

    DiseaseCategoryItemClickListener(DiseaseCategorySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (activity.level == 2) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            intent.putExtra("diseasecategory", (Serializable) activity.rootList.get(index));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // categories is the list DiseaseCategoryLoadTask converted into level-1 rows one
            // element at a time, so index reaches the tapped category; getChildren must not be
            // null.
            DiseaseCategoryEntity category = activity.categories.get(index);
            if (category.getChildren().size() > 0) {
                activity.level++;
                // rootList is cleared and refilled in place, so any levelStack entry that holds
                // this same list also sees the new children.
                activity.rootList.clear();
                for (DiseaseCategoryEntity.ChildrenBean dataBean : category.getChildren()) {
                    DataListResult result = new DataListResult();
                    result.setId(dataBean.getId());
                    result.setName(dataBean.getName());
                    activity.rootList.add(result);
                }
                activity.levelStack.put(activity.level, activity.rootList);
                activity.adapter.setItems(activity.rootList);
            } else {
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                // Without children, the level-1 row itself becomes the result.
                intent.putExtra("diseasecategory", (Serializable) activity.currentList.get(index));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
