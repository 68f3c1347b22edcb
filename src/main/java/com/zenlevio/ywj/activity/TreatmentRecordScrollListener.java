package com.zenlevio.ywj.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

/**
 * Triggers load-more. lastPage holds the last vertical scroll dy, so after scrolling up or not
 * moving (dy <= 0) nothing loads. A load uses that dy up, so another drag at the end before the
 * next page arrives loads nothing more.
 */
class TreatmentRecordScrollListener extends RecyclerView.OnScrollListener {

    final TreatmentRecordActivity activity;

    TreatmentRecordScrollListener(TreatmentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.lastPage <= 0) {
            return;
        }
        activity.hasMore = false;
        // 在滚动停止并且页面最后一条展示出来之后，执行加载更多
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.total + 1 == activity.adapter.getItemCount()) {
            activity.pageIndex++;
            activity.lastPage = 0;
            // loadedPage holds the total page count. Once pageIndex passes it, only a toast is
            // shown, although pageIndex has already been raised.
            if (activity.loadedPage < activity.pageIndex) {
                Toast.makeText(activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
            } else {
                // 延时执行加载更多
                new Handler().postDelayed(new TreatmentRecordLoadMoreRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.total = activity.layoutManager.findLastVisibleItemPosition();
        activity.lastPage = dy;  // 记录最后一次纵向滚动的距离
    }
}
