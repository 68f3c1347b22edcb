/*
 * Handles the payment outcome for the doctor detail screen. Both outcomes open WebTrerapyActivity
 * with FLAG_ACTIVITY_CLEAR_TOP. Success also shows a toast and adds a "pay" extra of 1, which
 * failure leaves out. Progress reports are ignored.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;

import com.zenlevio.ywj.util.PayCallback;

class PayResultCallback implements PayCallback {

    final DoctorDetailActivity activity;

    PayResultCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcess() {
    }

    @Override
    public void onSuccess() {
        activity.showShortToast("支付成功！");
        Intent intent = new Intent(activity, WebTrerapyActivity.class);
        // If WebTrerapyActivity is already in the task, CLEAR_TOP removes the activities above it,
        // this screen included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pay", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure() {
        Intent intent = new Intent(activity, WebTrerapyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
