/*
 * Supplies a list of strings to an AdapterView as drop-down rows. The row at selectedPosition is
 * drawn in the base colour and the rest in the unselected colour. getView reuses a recycled row
 * through the DropDownViewHolder stored in its tag and inflates a new row only when none is given.
 * setSelectedPosition redraws all rows.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlevio.ywj.R;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Starts at 0, so the first row is highlighted until another position is chosen. A value of -1
     * turns off recolouring.
     */
    private int selectedPosition = 0;

    public DropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (convertView != null) {
            // A recycled view always carries the holder set when it was inflated, so its text view
            // is reused directly.
            holder = (DropDownViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new DropDownViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, DropDownViewHolder holder) {
        holder.textView.setText(items.get(position));
        // With -1, no colour is set, so a recycled row keeps the colour from its last bind.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.base_color));
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

}
