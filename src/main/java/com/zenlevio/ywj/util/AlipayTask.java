/*
 * Runs the Alipay SDK PayTask for an order string on the thread that runs this task. It reads
 * "resultStatus" from the returned map and posts an AlipayResultHandler to the activity's UI
 * thread to report the outcome.
 */
package com.zenlevio.ywj.util;

import com.zenlevio.ywj.base.BaseActivity;

import java.util.Map;

final class AlipayTask implements Runnable {
    final BaseActivity activity;
    final String orderInfo;
    final PayCallback callback;

    AlipayTask(BaseActivity activity, String orderInfo, PayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.alipay.sdk.app.PayTask payTask = new com.alipay.sdk.app.PayTask(activity);
        Map result = payTask.payV2(orderInfo, true);
        String status = (String) result.get("resultStatus");
        activity.runOnUiThread(new AlipayResultHandler(this, status));
    }
}
