package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.VIPHistoryEntity;

import java.util.Collection;

/**
 * Appends a later page to the list already shown.
 */
class VIPHistoryRefreshSuccessRunnable implements Runnable {
    final VIPHistoryRefreshCallback callback;
    final VIPHistoryEntity entity;

    VIPHistoryRefreshSuccessRunnable(VIPHistoryRefreshCallback callback, VIPHistoryEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            // Only a non-empty page updates the paging fields and appends its rows to the adapter,
            // whose list is records itself (setNewData keeps it). An empty page ends load-more.
            if (entity.getData().size() > 0) {
                callback.activity.pageIndex = entity.getCurrentPage();
                callback.activity.firstPage = entity.getAllPage();
                callback.activity.pageSize = entity.getPageSize();
                callback.activity.adapter.addData((Collection) entity.getData());
                callback.activity.adapter.loadMoreComplete();
            } else {
                callback.activity.adapter.setEmptyView(callback.activity.bottomView);
                callback.activity.adapter.loadMoreEnd();
            }

        } else {
            // A null entity marks the load as failed, so the adapter shows its load-more failure
            // state.
            callback.activity.adapter.setEmptyView(callback.activity.contentView);
            callback.activity.adapter.loadMoreFail();
        }
    }
}
