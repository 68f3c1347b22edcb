/*
 * A click handler that retries loading VIP history by calling loadFirstPage, the same call that
 * pull-to-refresh makes.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class VIPHistoryRetryClickListener implements View.OnClickListener {
    final VIPHistoryActivity activity;

    VIPHistoryRetryClickListener(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }
}
