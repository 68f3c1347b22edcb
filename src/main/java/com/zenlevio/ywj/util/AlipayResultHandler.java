/*
 * Runs on the UI thread after a payment attempt. It maps the returned resultStatus code to a
 * Chinese message and a PayCallback outcome, then shows the message as a short toast on the task's
 * activity.
 */
package com.zenlevio.ywj.util;

import android.widget.Toast;

class AlipayResultHandler implements Runnable {
    final AlipayTask task;
    final String resultStatus;

    AlipayResultHandler(AlipayTask task, String resultStatus) {
        this.task = task;
        this.resultStatus = resultStatus;
    }

    @Override
    public void run() {
        String result = "支付结果未知！";
        // 9000 calls onSuccess, 8000 calls onProcess, and 6001, 6002, 4000 and 5000 call
        // onFailure. Any other code calls no callback and keeps the unknown-result message.
        switch (resultStatus) {
            case "9000": {
                result = "订单支付成功！";
                task.callback.onSuccess();
            }
            break;
            case "8000": {
                result = "正在处理中...";
                task.callback.onProcess();
            }
            break;
            case "6001": {
                result = "用户中途取消！";
                task.callback.onFailure();

            }
            break;
            case "6002": {
                result = "网络连接出错！";
                task.callback.onFailure();

            }
            break;
            case "4000": {
                result = "订单支付失败！";
                task.callback.onFailure();

            }
            break;
            case "5000": {
                result = "重复请求！";
                task.callback.onFailure();

            }
            break;
        }

        // The toast is shown for every status, including unlisted ones.
        Toast.makeText(task.activity, result, Toast.LENGTH_SHORT)
                .show();
    }
}
