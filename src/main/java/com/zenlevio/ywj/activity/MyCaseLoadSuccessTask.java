/*
 * Runs on the UI thread for a list load that replaces the cases on screen. It copies the paging
 * values from the entity onto the activity, swaps in the new list and decides whether load-more
 * stays open. A null entity only shows contentView as the empty view.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.MyCaseEntity;

class MyCaseLoadSuccessTask implements Runnable {
    final MyCaseLoadCallback parent;
    final MyCaseEntity entity;

    MyCaseLoadSuccessTask(MyCaseLoadCallback parent, MyCaseEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void run() {
        parent.activity.adapter.setEnableLoadMore(true);
        parent.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            parent.activity.loadedPage = entity.getCurrentPage();
            parent.activity.firstPage = entity.getAllPage();
            parent.activity.pageSize = entity.getPageSize();
            // cases becomes the very list the adapter holds, so later appends and position lookups
            // on cases match the rows.
            parent.activity.cases = entity.getData();
            if (parent.activity.cases.size() > 0) {
                parent.activity.adapter.setNewData(parent.activity.cases);
                // A page shorter than pageSize is taken as the last one. With pageSize 10, a page
                // of 7 cases calls loadMoreEnd(true), while a full page of 10 keeps load-more
                // open. An empty list ends paging and shows bottomView.
                if (parent.activity.cases.size() < parent.activity.pageSize) {
                    parent.activity.adapter.loadMoreEnd(true);
                }else{
                    parent.activity.adapter.loadMoreComplete();
                }
            } else {
                // An empty list passes bottomView to the adapter along with the empty data.
                parent.activity.adapter.setNewData(parent.activity.cases);
                parent.activity.adapter.setEmptyView(parent.activity.bottomView);
                parent.activity.adapter.loadMoreEnd(true);
            }
        } else {
            parent.activity.adapter.setEmptyView(parent.activity.contentView);
        }
    }
}
