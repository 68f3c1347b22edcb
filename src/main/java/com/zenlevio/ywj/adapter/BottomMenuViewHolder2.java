/*
 * Keeps the single text view of a bottom menu row, found once when the row is inflated, so each
 * bind can skip the lookup.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;

public class BottomMenuViewHolder2 extends RecyclerView.ViewHolder {

    public TextView textView;

    public BottomMenuViewHolder2(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tvBottomMenuItem);
    }

}
