/*
 * Advances the doctor picker to its next page. currentPage is incremented first, and if it then
 * exceeds totalCount, a "no more data" toast is shown instead of a load. For example, totalCount 3
 * with currentPage 3 becomes 4 and stops.
 */
package com.zenlevio.ywj.activity;

import android.widget.Toast;

import com.zenlevio.ywj.util.Logger;

class DoctorSelectLoadMoreTask implements Runnable {

    final DoctorSelectScrollListener listener;

    DoctorSelectLoadMoreTask(DoctorSelectScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.currentPage++;
        if (listener.activity.totalCount < listener.activity.currentPage) {
            Toast.makeText(listener.activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
        } else {
            Logger.info("DoctorSelectActivity", "currentPage:" + listener.activity.currentPage);
            listener.activity.loadNextPage();
        }
    }
}
