/*
 * Reports a failed first-page load on the UI thread. It shows the server message in a toast,
 * re-enables load-more, shows contentView as the empty view and stops the refresh spinner.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

class DoctorPageErrorToastTask implements Runnable {

    final DoctorPageDocsCallback callback;
    final String message;

    DoctorPageErrorToastTask(DoctorPageDocsCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
        callback.activity.doctorAdapter.setEnableLoadMore(true);
        callback.activity.doctorAdapter.setEmptyView(callback.activity.contentView);
        callback.activity.refreshLayout.setRefreshing(false);
    }
}
