/*
 * Gives the activity's VIP categories to the adapter. activity.categories is read when the task
 * runs, not when it is created, so the task has to run after that field is filled.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.VIPCategoryEntity;

import java.util.List;

class OpenVipLoadTask implements Runnable {
    final OpenVIPActivity activity;

    OpenVipLoadTask(OpenVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<VIPCategoryEntity> items = activity.categories;
        activity.adapter.setCategories(items);
    }
}
