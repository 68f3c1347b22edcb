/*
 * Handles the outcome of a membership payment. Only success acts: it shows a toast, returns
 * RESULT_OK to the caller and closes OpenVIPActivity.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;

import com.zenlevio.ywj.util.PayCallback;

class OpenVIPCallback implements PayCallback {

    final OpenVIPActivity activity;

    OpenVIPCallback(OpenVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showShortToast("开通会员成功！");
        // setResult runs before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onProcess() {
    }

    @Override
    public void onFailure() {
    }
}
