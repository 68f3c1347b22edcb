/*
 * Holds the check box of one accompany list row, looked up once when the row view is created so
 * binding code can reach it without another search.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zenlevio.ywj.R;

public class AccompanyCheckViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public AccompanyCheckViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.accompany_item_cb);
        itemView.findViewById(R.id.accompany_item_layout);
    }
}
