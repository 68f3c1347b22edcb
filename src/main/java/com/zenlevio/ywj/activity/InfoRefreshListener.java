/*
 * Reloads InterlocutionInfoActivity through loadData each time the user pulls the
 * SwipeRefreshLayout down to refresh.
 */
package com.zenlevio.ywj.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class InfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final InterlocutionInfoActivity activity;

    InfoRefreshListener(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }

    public void onRefresh() {
        activity.loadData();
    }
}
