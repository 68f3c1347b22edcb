/*
 * Runs on the UI thread for an appended page. A non-empty page updates the paging values, adds its
 * cases to the adapter and completes load-more. An empty page ends paging and shows bottomView. A
 * null entity shows contentView and marks the load as failed. Unlike MyCaseLoadSuccessTask, no
 * size check against pageSize is made, so paging ends only when an empty page arrives.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.MyCaseEntity;

import java.util.Collection;

class MyCaseRefreshSuccessTask implements Runnable {
    final MyCaseRefreshCallback parent;
    final MyCaseEntity entity;

    MyCaseRefreshSuccessTask(MyCaseRefreshCallback parent, MyCaseEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void run() {
        parent.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            // getData() has to be non-null here; a null list throws NullPointerException.
            if(entity.getData().size()>0) {
                parent.activity.loadedPage = entity.getCurrentPage();
                parent.activity.firstPage = entity.getAllPage();
                parent.activity.pageSize = entity.getPageSize();
                // The adapter's list is cases itself (set on the first page), so appending to the
                // adapter keeps positions matching.
                parent.activity.adapter.addData((Collection) entity.getData());
                parent.activity.adapter.loadMoreComplete();
            }else{
                parent.activity.adapter.setEmptyView(parent.activity.bottomView);
                // Unlike the loadMoreEnd(true) call in MyCaseLoadSuccessTask, this uses the
                // no-argument form, which leaves the adapter's default gone flag.
                parent.activity.adapter.loadMoreEnd();
            }
        } else {
            parent.activity.adapter.setEmptyView(parent.activity.contentView);
            parent.activity.adapter.loadMoreFail();
        }
    }
}
