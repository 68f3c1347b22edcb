/*
 * Binds each DataBean to the row layout passed to BaseQuickAdapter: photo, name, title label,
 * hospital and department, speciality and price.
 */
package com.zenlevio.ywj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.view.CircleBorderTransformation;

/**
 * Doctor rows of the find-a-doctor list.
 */
public class DocListAdapter extends BaseQuickAdapter<DocsEntity.DataBean, BaseViewHolder> {

    public DocListAdapter() {
        super(R.layout.activity_doclist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocsEntity.DataBean item) {
        // Glide loads the photo through CircleBorderTransformation and shows the morentouxiang
        // image when loading fails.
        Glide.with(mContext).load(item.getPhoto()).transform(new CircleBorderTransformation(mContext))
                .error(R.mipmap.morentouxiang).into((ImageView) helper.getView(R.id.doclist_item_img));
        helper.setText(R.id.doclist_item_name, item.getRealName());
        // A missing title gives an empty label instead of a NullPointerException.
        helper.setText(R.id.doclist_item_title, item.getTitle() == null ? "" : item.getTitle().getLabel());
        // Hospital and department names are joined by two spaces, each empty when missing, so no
        // hospital and department X gives "  X".
        helper.setText(R.id.doclist_item_hospital, (item.getHospital() == null ? "" : item.getHospital().getName())
                + "  " + (item.getDepartment() == null ? "" : item.getDepartment().getName()));
        helper.setText(R.id.doclist_item_goodat, "擅长：" + (item.getGoodAt() == null ? "" : item.getGoodAt()));
        // The price is shown as the raw getRmb value after the yuan sign.
        helper.setText(R.id.doclist_item_price, "￥" + item.getRmb());
    }
}
