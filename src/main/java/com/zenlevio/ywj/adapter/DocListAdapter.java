package com.zenlevio.ywj.adapter;

import android.widget.ImageView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.m;
import com.bumptech.glide.Glide;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.view.CircleBorderTransformation;

/**
 * Doctor rows of the find-a-doctor list.
 */
public class DocListAdapter extends a_2<DocsEntity.DataBean, m> {

    public DocListAdapter() {
        super(R.layout.activity_doclist_item);
    }

    @Override
    protected void a(m helper, DocsEntity.DataBean item) {
        Glide.with(b).load(item.getPhoto()).transform(new CircleBorderTransformation(b))
                .error(R.mipmap.morentouxiang).into((ImageView) helper.b(R.id.doclist_item_img));
        helper.a(R.id.doclist_item_name, item.getRealName());
        helper.a(R.id.doclist_item_title, item.getTitle() == null ? "" : item.getTitle().getLabel());
        helper.a(R.id.doclist_item_hospital, (item.getHospital() == null ? "" : item.getHospital().getName())
                + "  " + (item.getDepartment() == null ? "" : item.getDepartment().getName()));
        helper.a(R.id.doclist_item_goodat, "擅长：" + (item.getGoodAt() == null ? "" : item.getGoodAt()));
        helper.a(R.id.doclist_item_price, "￥" + item.getRmb());
    }
}
