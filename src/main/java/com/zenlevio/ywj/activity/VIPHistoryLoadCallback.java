/*
 * Receives a VIP history page, or its failure, and posts it to the UI thread.
 * VIPHistoryLoadSuccessRunnable replaces the list with it, and VIPHistoryLoadFailureRunnable shows
 * the message.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.VIPHistoryEntity;

class VIPHistoryLoadCallback extends ApiCallback {

    final VIPHistoryActivity activity;

    VIPHistoryLoadCallback(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        // Null data becomes a null entity, which the success runnable handles by showing
        // contentView.
        final VIPHistoryEntity entity = (VIPHistoryEntity) data;
        showVipHistory(entity);
    }

    @Override
    public void onFailure(String errCode, String msg) {
        activity.runOnUiThread(new VIPHistoryLoadFailureRunnable(this, msg));
    }

    public void showVipHistory(VIPHistoryEntity entity) {
        activity.runOnUiThread(new VIPHistoryLoadSuccessRunnable(this, entity));
    }
}
