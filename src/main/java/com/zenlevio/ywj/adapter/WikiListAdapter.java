package com.zenlevio.ywj.adapter;

import com.recycler.adapter.helper.base.BaseRecyclerAdapter;
import com.recycler.library.adapter.base.RecyclerViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.DiseaseItemEntity;

/**
 * Disease rows of the wiki list; a tap on a row is a child click on wiki_item_layout.
 */
public class WikiListAdapter extends BaseRecyclerAdapter<DiseaseItemEntity.DataBean, RecyclerViewHolder> {
    public WikiListAdapter() {
        super(R.layout.fragment_wiki_item);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DiseaseItemEntity.DataBean item) {
        helper.setText(R.id.wiki_item_name, item.getName());
        helper.addOnClickListener(R.id.wiki_item_layout);
    }
}
