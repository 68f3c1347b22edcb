/*
 * Shows a loaded treatment record page on the UI thread. hasMore is set to true by pull-to-refresh
 * and to false by the scroll listener before a load-more, and it chooses between replacing the
 * records and appending to them.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.WebTrerapyEntity;

class WebTherapyUpdateRunnable implements Runnable {

    final WebTherapyCallback callback;
    final WebTrerapyEntity entity;

    WebTherapyUpdateRunnable(WebTherapyCallback callback, WebTrerapyEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (callback.activity.hasMore) {
            // On refresh the new page becomes the whole list, which drops the rows of earlier
            // pages.
            callback.activity.records = entity.getData();
            callback.activity.adapter.setRecords(callback.activity.records);
            callback.activity.adapter.notifyDataSetChanged();  // 更新数据源
            callback.activity.adapter.notifyItemRemoved(callback.activity.adapter.getItemCount());  // 提示数据被修改
            callback.activity.refreshLayout.setRefreshing(false);  // 去掉加载的刷新
        } else {
            // On load-more the page's rows are added after those already shown.
            callback.activity.adapter.addRecords(entity.getData());
            callback.activity.adapter.notifyDataSetChanged();  // 更新数据源
            callback.activity.refreshLayout.setRefreshing(false);  // 去掉加载的刷新
        }
    }
}
