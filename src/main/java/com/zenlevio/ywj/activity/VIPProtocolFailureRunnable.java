/*
 * Shows a toast on the protocol screen saying the membership agreement could not be loaded, and
 * leaves the view unchanged.
 */
package com.zenlevio.ywj.activity;

class VIPProtocolFailureRunnable implements Runnable {

    final VIPProtocolCallback callback;

    VIPProtocolFailureRunnable(VIPProtocolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showShortToast("获取会员协议失败！");
    }
}
