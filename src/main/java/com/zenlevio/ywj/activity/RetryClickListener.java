/*
 * Retries loading by calling InterlocutionInfoActivity.loadData when the attached view is tapped,
 * as the refresh paths also do.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {

    final InterlocutionInfoActivity activity;

    RetryClickListener(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }

    public void onClick(View view) {
        activity.loadData();
    }
}
