/*
 * Receives the disease category list and stores it on MenuActivity. It then rebuilds the
 * activity's flat child list from every category's children, tagging each child with its parent's
 * name, and posts UpdateMenuRunnable to the UI thread to refresh the menu. Failures are ignored.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;

import java.util.ArrayList;
import java.util.List;

class DiseaseCategoryCallback extends ApiCallback {
    final MenuActivity activity;

    DiseaseCategoryCallback(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object result) {
        onCategoriesLoaded((List<DiseaseCategoryEntity>) result);
    }

    @Override
    public void onFailure(String code, String message) {

    }

    public void onCategoriesLoaded(List<DiseaseCategoryEntity> result) {
        activity.categories = result;
        // The list is cleared instead of appended to, so children from an earlier load do not
        // repeat after a reload.
        if (activity.childCategories == null) {
            activity.childCategories = new ArrayList<>();
        } else {
            activity.childCategories.clear();
        }
        for (DiseaseCategoryEntity category : result) {
            List<DiseaseCategoryEntity.ChildrenBean> children = category.getChildren();
            for (DiseaseCategoryEntity.ChildrenBean childrenBean : children) {
                childrenBean.setParentName(category.getName());
                activity.childCategories.add(childrenBean);
            }
        }

        activity.runOnUiThread(new UpdateMenuRunnable(this));
    }
}
