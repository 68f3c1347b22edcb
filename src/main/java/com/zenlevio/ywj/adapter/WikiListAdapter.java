package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DiseaseItemEntity;

/**
 * Disease rows of the wiki list; a tap on a row is a child click on wiki_item_layout.
 */
public class WikiListAdapter extends BaseQuickAdapter<DiseaseItemEntity.DataBean, BaseViewHolder> {
    public WikiListAdapter() {
        super(R.layout.fragment_wiki_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseItemEntity.DataBean item) {
        helper.setText(R.id.wiki_item_name, item.getName());
        helper.addOnClickListener(R.id.wiki_item_layout);
    }
}
