/*
 * Handles case list responses that replace the data on screen. It casts the data to MyCaseEntity
 * and posts MyCaseLoadSuccessTask or MyCaseLoadFailedTask through runOnUiThread.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.MyCaseEntity;

class MyCaseLoadCallback extends ApiCallback {
    final MyCaseActivity activity;

    MyCaseLoadCallback(MyCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        MyCaseEntity entity = (MyCaseEntity) data;
        showEntity(entity);
    }

    public void showEntity(final MyCaseEntity entity) {
        activity.runOnUiThread(new MyCaseLoadSuccessTask(this,entity));
    }

    @Override
    public void onFailure(String error_code, String error_msg) {
        activity.runOnUiThread(new MyCaseLoadFailedTask(this));
    }
}
