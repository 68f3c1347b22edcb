/*
 * Runs after the refresh delay. It starts a reload of the team list, stops the refresh spinner and
 * shows a toast saying the data was refreshed.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.ToastUtil2;

class ConsultationRefreshTask implements Runnable {
    final ConsultationRefreshListener parent;

    ConsultationRefreshTask(ConsultationRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.queryTeamList2();
        parent.activity.refreshLayout.setRefreshing(false);
        ToastUtil2.showToast(parent.activity, "数据刷新了");
    }
}
