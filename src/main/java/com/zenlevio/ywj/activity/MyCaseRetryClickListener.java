/*
 * Retry button handler that reloads the case list by calling the activity's initData.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class MyCaseRetryClickListener implements View.OnClickListener {
    final MyCaseActivity activity;

    MyCaseRetryClickListener(MyCaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.initData();
    }
}
