/*
 * Fills one question row per InterlocutionEntity DataBean. The asker's photo is loaded as a
 * circular image, and the name, time, title, view and reply counts and disease name go to text
 * views. Each nullable nested object (user info, disease data) is replaced by an empty value
 * instead of failing.
 */
package com.zenlevio.ywj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.InterlocutionEntity.DataBean;
import com.zenlevio.ywj.view.CircleBorderTransformation;

public class InterlocutionAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder>{

    public InterlocutionAdapter() {
        super(R.layout.fragment_interlocution_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        ImageView image = (ImageView) helper.getView(R.id.interlocution_item_img);
        // A null userInfo hands Glide a null model, so the morentouxiang error drawable stands in
        // for the photo. CenterCrop runs before CircleBorderTransformation, and ALL caches both
        // the source and the transformed image.
        Glide.with(mContext)
                .load(item.getUserInfo() != null ? item.getUserInfo().getPhoto() : null)
                .transform(new CenterCrop(mContext), new CircleBorderTransformation(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.mipmap.morentouxiang)
                .into(image);
        helper.setText(R.id.interlocution_item_name ,item.getUserInfo() != null ? item.getUserInfo().getRealName() : "")
                .setText(R.id.interlocution_item_time, item.getLastTime())
                .setText(R.id.interlocution_item_content, item.getTitle())
                .setText(R.id.interlocution_item_quantity, "浏览量" + item.getViewCount() + "次  |  回复量" +
                        item.getReplyCount() + "次")
                .setText(R.id.interlocution_item_disease, item.getData() != null ? item.getData().getName() : "");
    }
}
