/*
 * Reloads InterlocutionInfoActivity through loadData when the attached view is tapped, the same
 * call RetryClickListener and InfoRefreshListener make.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

    final InterlocutionInfoActivity activity;

    RefreshClickListener(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }

    public void onClick(View view) {
        activity.loadData();
    }
}
