/*
 * Runs on the UI thread when loading order details fails, toasting an error and closing the detail
 * screen.
 */
package com.zenlevio.ywj.activity;

class DetailFailureTask implements Runnable {

    final OrderDetailCallback owner;

    DetailFailureTask(OrderDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showShortToast("获取详情失败");
        owner.activity.finish();
    }
}
