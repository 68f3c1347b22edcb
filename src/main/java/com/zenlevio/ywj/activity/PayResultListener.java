/*
 * Returns to AccompanyOrderListActivity after a payment result. Success also toasts and adds a
 * "pay" extra of 1, failure returns without it, and the in-process state does nothing.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;

import com.zenlevio.ywj.util.PayCallback;

class PayResultListener implements PayCallback {

    final AccompanyOrderActivity activity;

    PayResultListener(AccompanyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showShortToast("支付成功！");
        Intent intent = new Intent(activity,
                AccompanyOrderListActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a list activity already in the task and closes the
        // screens stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pay", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onProcess() {

    }

    @Override
    public void onFailure() {
        Intent intent = new Intent(activity,
                AccompanyOrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
