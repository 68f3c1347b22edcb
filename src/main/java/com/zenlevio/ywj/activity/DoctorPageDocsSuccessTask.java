/*
 * Applies a first-page doctor result on the UI thread. It always re-enables load-more and stops
 * the refresh spinner. It then either replaces the list with the page's doctors or, on a null
 * result, shows contentView as the empty view. currentPage, loadedPage and pageSize are copied
 * from the result for later load-more calls.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.DocsEntity;

class DoctorPageDocsSuccessTask implements Runnable {

    final DoctorPageDocsCallback callback;
    final DocsEntity entity;

    DoctorPageDocsSuccessTask(DoctorPageDocsCallback callback, DocsEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.activity.doctorAdapter.setEnableLoadMore(true);
        callback.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            callback.activity.currentPage = entity.getCurrentPage();
            callback.activity.loadedPage = entity.getAllPage();
            callback.activity.pageSize = entity.getPageSize();
            callback.activity.doctors = entity.getData();
            callback.activity.doctorAdapter.setNewData(callback.activity.doctors);
            // A page shorter than pageSize is the last one. For example, 7 doctors with a pageSize
            // of 10 ends load-more, while exactly 10 leaves it open.
            if (callback.activity.doctors.size() > 0) {
                if (callback.activity.doctors.size() < callback.activity.pageSize) {
                    callback.activity.doctorAdapter.loadMoreEnd(true);
                } else {
                    callback.activity.doctorAdapter.loadMoreComplete();
                }
            } else {
                // An empty first page shows bottomView and closes load-more.
                callback.activity.doctorAdapter.setEmptyView(callback.activity.bottomView);
                callback.activity.doctorAdapter.loadMoreEnd(true);
            }
        } else {
            callback.activity.doctorAdapter.setEmptyView(callback.activity.contentView);
        }
    }
}
