/*
 * Called by the adapter when it asks for more data; it asks the activity to load the next page.
 */
package com.zenlevio.ywj.activity;

/**
 * 加载更多监听
 */
class MyCaseLoadMoreListener implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    final MyCaseActivity activity;

    MyCaseLoadMoreListener(MyCaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMoreRequested() {
        activity.loadNextPage();
    }
}
