/*
 * Receives a loaded list of accompany product items from an API call and passes it to
 * AccompanyItemSelectActivity's UI thread, where a ListUpdateTask applies it.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.AccompanyProductItemEntity;

import java.util.List;

class AccompanyItemSelectCallback extends ApiCallback {

    final AccompanyItemSelectActivity activity;

    AccompanyItemSelectCallback(AccompanyItemSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        // The cast is unchecked, so the element type of the list is not verified here.
        final List<AccompanyProductItemEntity> list = (List<AccompanyProductItemEntity>) data;
        showItems(list);

    }

    @Override
    public void onFailure(String errCode, String msg) {

    }

    public void showItems(List<AccompanyProductItemEntity> list) {
        // runOnUiThread lets the list reach the views whatever thread calls onCompleted.
        activity.runOnUiThread(new ListUpdateTask(this, list));
    }
}
