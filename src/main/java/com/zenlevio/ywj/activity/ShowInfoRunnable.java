/*
 * Applies a loaded detail entity to InterlocutionInfoActivity on the UI thread. It first stops the
 * refresh spinner and re-enables load-more. With a result, it replaces the adapter's replies,
 * loads the author's photo as a center-cropped circle and fills the text and count views. It also
 * shows the reply area when the author is the logged-in user. With a null result, it only sets
 * contentView as the empty view.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity;
import com.zenlevio.ywj.view.CircleBorderTransformation;

class ShowInfoRunnable implements Runnable {

    private final InterlocutionInfoCallback callback;
    final InterlocutionInfoEntity result;

    public void run() {
        callback.activity.adapter.setEnableLoadMore(true);
        callback.activity.refreshLayout.setRefreshing(false);
        if (result != null) {
            // The replies are also kept on the activity because the size check below reads them
            // from there.
            callback.activity.replies = result.getReplies();
            callback.activity.adapter.setNewData(callback.activity.replies);


            // DiskCacheStrategy.ALL caches both the source and the transformed image; if loading
            // fails, the default avatar mipmap is shown.
            Glide.with(callback.activity)
                    .load(result.getUserInfo().getPhoto())
                    .transform(new BitmapTransformation[]{new CenterCrop(callback.activity),
                            new CircleBorderTransformation(callback.activity)})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.mipmap.morentouxiang)
                    .into(callback.activity.avatarView);
            callback.activity.nameView.setText(result.getUserInfo().getRealName());
            callback.activity.timeView.setText(result.getLastTime());
            callback.activity.titleView.setText(result.getTitle());
            callback.activity.contentView3.setText(result.getContent());
            // For example, 12 views and 3 replies read as 浏览量12次  |  回复量3次.
            callback.activity.quantityView.setText((new StringBuilder()).append("浏览量")
                    .append(result.getViewCount())
                    .append("次  |  回复量")
                    .append(result.getReplyCount())
                    .append("次")
                    .toString());
            // The reply layout is only ever made visible here, never hidden, so once shown for the
            // author it stays visible across reloads.
            if (result.getUserId().equals(CurrentPreference.getInstance().getLoginResultEntity().getUserId())) {
                callback.activity.replyLayout.setVisibility(View.VISIBLE);
            }
            // Load-more is ended in both branches; an empty reply list also installs bottomView as
            // the empty view.
            if (callback.activity.replies.size() > 0) {
                callback.activity.adapter.loadMoreEnd(true);
            } else {
                callback.activity.adapter.setEmptyView(callback.activity.bottomView);
                callback.activity.adapter.loadMoreEnd(true);
            }
        } else {
            callback.activity.adapter.setEmptyView(callback.activity.contentView);
        }
    }

    ShowInfoRunnable(InterlocutionInfoCallback interlocutioninfocallback, InterlocutionInfoEntity interlocutioninfoentity) {
        callback = interlocutioninfocallback;
        result = interlocutioninfoentity;
    }
}
