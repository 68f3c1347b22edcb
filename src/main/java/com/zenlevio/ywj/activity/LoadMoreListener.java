package com.zenlevio.ywj.activity;

import com.a.a.a.a.j;

class LoadMoreListener implements j {

    final InterlocutionInfoActivity activity;

    /**
     * Keeps the activity, but a load-more request takes no action.
     */
    public void onLoadMoreRequested() {
    }

    LoadMoreListener(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }
}
