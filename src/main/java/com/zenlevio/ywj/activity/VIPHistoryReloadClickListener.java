/*
 * A click handler that reloads VIP history from the start; it makes the same loadFirstPage call as
 * the retry listener.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class VIPHistoryReloadClickListener implements View.OnClickListener {
    final VIPHistoryActivity activity;

    VIPHistoryReloadClickListener(VIPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstPage();
    }
}
