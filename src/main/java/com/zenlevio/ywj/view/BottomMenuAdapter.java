/*
 * Adapter for BottomMenuPopup that shows one label per item, taken from SexEntity or
 * DocTitleEntity items, and reuses row views through BottomMenuViewHolder.
 */
package com.zenlevio.ywj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.DocTitleEntity;
import com.zenlevio.ywj.entity.SexEntity;

import java.util.List;

class BottomMenuAdapter extends BaseAdapter {
    final BottomMenuPopup menu;

    private List<BaseModel> items;
    private Context context;

    public BottomMenuAdapter(BottomMenuPopup menu, Context context, List items) {
        this.menu = menu;
        this.context = context;
        // This is the popup's own list, so changes made by updateItems show up after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, the result is the Integer 0, not a model.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomMenuViewHolder holder;
        // A new row is inflated and its label looked up once; recycled rows get the holder back
        // from their tag.
        if (convertView == null) {
            holder = new BottomMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.tvBottomMenuItem);
            convertView.setTag(holder);
        } else {
            holder = (BottomMenuViewHolder) convertView.getTag();
        }
        // Items of any other type leave the label as it was, which for a recycled row is the text
        // of a previous item.
        if (items.get(position) instanceof SexEntity) {
            SexEntity sex = (SexEntity) items.get(position);
            holder.label.setText(sex.getLabel());
        }else if (items.get(position) instanceof DocTitleEntity) {
            DocTitleEntity docTitle = (DocTitleEntity) items.get(position);
            holder.label.setText(docTitle.getLabel());
        }
        return convertView;
    }

}
