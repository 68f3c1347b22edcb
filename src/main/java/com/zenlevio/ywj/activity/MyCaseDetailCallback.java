/*
 * Receives the case detail API response and casts it to MyCaseDetailEntity. It then posts either
 * the display task or the failure task through runOnUiThread, so views are only touched on the
 * main thread. The failure task closes the screen.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.MyCaseDetailEntity;

class MyCaseDetailCallback extends ApiCallback {
    final MyCaseDetailActivity activity;

    MyCaseDetailCallback(MyCaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        // A response of any other type throws ClassCastException here.
        MyCaseDetailEntity entity = (MyCaseDetailEntity) data;
        showDetail(entity);
    }

    public void showDetail(final MyCaseDetailEntity entity) {
        activity.runOnUiThread(new MyCaseDetailShowTask(this,entity));
    }

    @Override
    public void onFailure(String error_code, String error_msg) {
        activity.runOnUiThread(new MyCaseDetailFailedTask(this));
    }
}
