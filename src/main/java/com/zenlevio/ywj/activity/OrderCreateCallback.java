/*
 * Receives the accompany item for the order screen and posts the outcome to the UI thread: a
 * result goes to OrderItemUpdateTask and a failure goes to ItemFailureUpdateTask.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.AccompanyAddOrderNewItem;

class OrderCreateCallback extends ApiCallback {

    final AccompanyOrderActivity owner;

    OrderCreateCallback(AccompanyOrderActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Object object) {
        showNewItem((AccompanyAddOrderNewItem) object);
    }

    public void showNewItem(final AccompanyAddOrderNewItem item) {
        owner.runOnUiThread(new OrderItemUpdateTask(this, item));
    }

    @Override
    public void onFailure(String code, String message) {
        owner.runOnUiThread(new ItemFailureUpdateTask(this));
    }
}
