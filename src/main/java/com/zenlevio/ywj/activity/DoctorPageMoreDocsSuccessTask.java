/*
 * Appends a further page of doctors on the UI thread. A non-empty page updates the paging fields,
 * adds the doctors to both the activity's doctors list and the adapter, and completes the load. An
 * empty page shows bottomView and ends load-more. A null result shows contentView and reports a
 * failure.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.DocsEntity;

import java.util.Collection;

class DoctorPageMoreDocsSuccessTask implements Runnable {

    final DoctorPageMoreDocsCallback callback;
    final DocsEntity entity;

    DoctorPageMoreDocsSuccessTask(DoctorPageMoreDocsCallback callback, DocsEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        callback.activity.refreshLayout.setRefreshing(false);
        if (entity != null) {
            // getData must not be null, since its size is read before anything else is checked.
            if (entity.getData().size() > 0) {
                callback.activity.currentPage = entity.getCurrentPage();
                callback.activity.loadedPage = entity.getAllPage();
                callback.activity.pageSize = entity.getPageSize();
                // The page goes into doctors as well as the adapter, so the position lookups in
                // DoctorPageItemClickListener keep matching the appended rows.
                callback.activity.doctors.addAll(entity.getData());
                // 以 Collection 调用，追加数据
                callback.activity.doctorAdapter.addData((Collection) entity.getData());
                callback.activity.doctorAdapter.loadMoreComplete();
            } else {
                callback.activity.doctorAdapter.setEmptyView(callback.activity.bottomView);
                callback.activity.doctorAdapter.loadMoreEnd();
            }
        } else {
            callback.activity.doctorAdapter.setEmptyView(callback.activity.contentView);
            callback.activity.doctorAdapter.loadMoreFail();
        }
    }
}
