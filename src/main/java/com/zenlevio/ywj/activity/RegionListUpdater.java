/*
 * Applies a newly loaded list on the region selection screen, going one level deeper each time.
 */
package com.zenlevio.ywj.activity;

import java.util.List;

class RegionListUpdater implements Runnable {

    final RegionSelectActivity activity;

    final List list;

    RegionListUpdater(RegionSelectActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A non-null list raises level, caches the list in pageStack under the new level and shows
        // it; null only toasts and leaves level unchanged.
        if (list != null) {
            activity.level++;
            activity.currentItems = list;
            activity.pageStack.put(activity.level, list);
            activity.adapter.setItems(list);
        } else {
            activity.showShortToast("暂无数据");
        }
    }
}
