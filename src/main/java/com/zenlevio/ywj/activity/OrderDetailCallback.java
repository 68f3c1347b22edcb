/*
 * Receives order detail for AccompanyOrderDetailActivity and posts to the UI thread. The entity
 * goes to OrderDetailUpdateTask, which calls bindDetail, and a failure runs DetailFailureTask,
 * which closes the screen.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.AccompanyOrderDetailEntity;

class OrderDetailCallback extends ApiCallback {

    final AccompanyOrderDetailActivity activity;

    OrderDetailCallback(AccompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object object) {
        showDetail((AccompanyOrderDetailEntity) object);
    }

    public void showDetail(final AccompanyOrderDetailEntity entity) {
        activity.runOnUiThread(new OrderDetailUpdateTask(this, entity));
    }

    @Override
    public void onFailure(String code, String message) {
        activity.runOnUiThread(new DetailFailureTask(this));
    }
}
