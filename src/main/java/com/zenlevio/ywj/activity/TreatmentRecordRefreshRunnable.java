/*
 * Runs after the refresh delay: it requests page 1 of the treatment records, stops the spinner at
 * once without waiting for data, and shows a refreshed toast.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.ToastUtil2;

class TreatmentRecordRefreshRunnable implements Runnable {

    final TreatmentRecordRefreshListener parent;

    TreatmentRecordRefreshRunnable(TreatmentRecordRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadRecords(1);
        parent.activity.refreshLayout.setRefreshing(false);  // 去掉加载的刷新
        ToastUtil2.showToast(parent.activity,"数据刷新了");
    }
}
