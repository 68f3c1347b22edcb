/*
 * Runs on the UI thread after a failed detail request: it shows a toast and finishes the detail
 * activity.
 */
package com.zenlevio.ywj.activity;

class MyCaseDetailFailedTask implements Runnable {
    final MyCaseDetailCallback parent;

    MyCaseDetailFailedTask(MyCaseDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showShortToast("获取详情失败");
        parent.activity.finish();
    }
}
