/*
 * Binds each hot-news DataBean to one fragment_hotnews_item row. The title, abstract and view
 * count go to text views, the picture URL is loaded through Glide, and taps on the row layout go
 * to the adapter's child-click listener.
 */
package com.zenlevio.ywj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.ArticleEntity.DataBean;

public class HotNewsAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder>{

    public HotNewsAdapter(){
        super(R.layout.fragment_hotnews_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        // The count gets the suffix 浏览 with no space, so a count of 12 shows as "12浏览".
        helper.setText(R.id.hotnews_item_title, item.getTitle())
                .setText(R.id.hotnews_item_content, item.getAbstractContent())
                .setText(R.id.hotnews_item_pageview, item.getCount() + "浏览");
        Glide.with(mContext).load(item.getPicUrl()).into((ImageView)helper.getView(R.id.hotnews_item_img));
        helper.addOnClickListener(R.id.hotnews_item_layout);
    }
}
