/*
 * Handles responses for further pages. It casts the data to MyCaseEntity and posts
 * MyCaseRefreshSuccessTask or MyCaseRefreshFailedTask through runOnUiThread. Those tasks append
 * the cases or mark the load as failed.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.MyCaseEntity;

class MyCaseRefreshCallback extends ApiCallback {
    final MyCaseActivity activity;

    MyCaseRefreshCallback(MyCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        MyCaseEntity entity = (MyCaseEntity) data;
        showEntity(entity);
    }

    public void showEntity(final MyCaseEntity entity) {
        activity.runOnUiThread(new MyCaseRefreshSuccessTask(this,entity));
    }

    @Override
    public void onFailure(String error_code, String error_msg) {
        activity.runOnUiThread(new MyCaseRefreshFailedTask(this));
    }
}
