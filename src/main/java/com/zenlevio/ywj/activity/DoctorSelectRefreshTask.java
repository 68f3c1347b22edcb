/*
 * Reloads the doctor picker's first page, then hides the refresh spinner as soon as loadFirstPage
 * returns.
 */
package com.zenlevio.ywj.activity;

class DoctorSelectRefreshTask implements Runnable {

    final DoctorSelectRefreshListener listener;

    DoctorSelectRefreshTask(DoctorSelectRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadFirstPage();
        listener.activity.refreshLayout.setRefreshing(false);
    }
}
