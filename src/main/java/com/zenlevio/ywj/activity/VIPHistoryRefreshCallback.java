/*
 * Receives a further VIP history page and posts it to the UI thread.
 * VIPHistoryRefreshSuccessRunnable appends it to the existing rows, and
 * VIPHistoryRefreshFailureRunnable marks load-more as failed.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.VIPHistoryEntity;

class VIPHistoryRefreshCallback extends ApiCallback {

    final VIPHistoryActivity activity;

    VIPHistoryRefreshCallback(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        final VIPHistoryEntity entity = (VIPHistoryEntity) data;
        appendVipHistory(entity);
    }

    @Override
    public void onFailure(String errCode, String msg) {
        activity.runOnUiThread(new VIPHistoryRefreshFailureRunnable(this));
    }

    public void appendVipHistory(VIPHistoryEntity entity) {
        activity.runOnUiThread(new VIPHistoryRefreshSuccessRunnable(this, entity));
    }
}
