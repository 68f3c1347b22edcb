/*
 * Marks a failed load-more on the UI thread. It shows contentView as the empty view, reports the
 * failure to the adapter and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

class DoctorPageMoreDocsErrorTask implements Runnable {

    final DoctorPageMoreDocsCallback callback;

    DoctorPageMoreDocsErrorTask(DoctorPageMoreDocsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.doctorAdapter.setEmptyView(callback.activity.contentView);
        callback.activity.doctorAdapter.loadMoreFail();
        callback.activity.refreshLayout.setRefreshing(false);
    }
}
