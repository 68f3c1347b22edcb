/*
 * Applies a loaded VIP history page on the UI thread. It replaces the adapter's rows and decides
 * whether load-more can continue.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.VIPHistoryEntity;

class VIPHistoryLoadSuccessRunnable implements Runnable {

    final VIPHistoryLoadCallback callback;
    final VIPHistoryEntity entity;

    VIPHistoryLoadSuccessRunnable(VIPHistoryLoadCallback callback, VIPHistoryEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        // These run before the null check, so even a null result stops the spinner and allows
        // load-more again.
        callback.activity.adapter.setEnableLoadMore(true);
        callback.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            callback.activity.pageIndex = entity.getCurrentPage();
            callback.activity.firstPage = entity.getAllPage();
            callback.activity.pageSize = entity.getPageSize();
            callback.activity.records = entity.getData();
            callback.activity.adapter.setNewData(callback.activity.records);

            if (callback.activity.records.size() > 0) {
                callback.activity.balanceView.setText("我的余额  ￥" + callback.activity.myBalance);

                // A page shorter than pageSize is the last one. With pageSize 10, 7 rows call
                // loadMoreEnd(true) and stop further loads, while exactly 10 rows call
                // loadMoreComplete so another page can be requested.
                if (callback.activity.records.size() < callback.activity.pageSize) {
                    callback.activity.adapter.loadMoreEnd(true);
                } else {
                    callback.activity.adapter.loadMoreComplete();
                }
            } else {
                callback.activity.balanceView.setText("我的余额  ￥");
                callback.activity.adapter.setEmptyView(callback.activity.bottomView);
                callback.activity.adapter.loadMoreEnd(true);
            }
        } else {
            // A null entity shows contentView and leaves the previous rows and paging fields
            // untouched.
            callback.activity.adapter.setEmptyView(callback.activity.contentView);
        }
    }
}
