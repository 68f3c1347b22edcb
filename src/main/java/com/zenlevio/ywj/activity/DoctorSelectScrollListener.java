/*
 * Drives load-more for the doctor picker. onScrolled records the last visible row in totalShown.
 * When scrolling stops and that row is the adapter's last item, a DoctorSelectLoadMoreTask is
 * posted.
 */
package com.zenlevio.ywj.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

class DoctorSelectScrollListener extends RecyclerView.OnScrollListener {

    final DoctorSelectActivity activity;

    DoctorSelectScrollListener(DoctorSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滑动且已到最后一项时加载下一页
        if (newState
                == RecyclerView.SCROLL_STATE_IDLE
                && (activity.totalShown + 1)
                == activity.doctorAdapter.getItemCount()) {
            // For example, with 20 items in rows 0 to 19, this posts only when totalShown is 19
            // and the list has come to rest.
            new Handler().post(new DoctorSelectLoadMoreTask(this));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // findLastVisibleItemPosition gives a 0-based row, which is why the check above adds 1
        // before comparing with the item count.
        activity.totalShown = activity.layoutManager.findLastVisibleItemPosition();
    }
}
