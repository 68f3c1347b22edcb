/*
 * Holds the label view of one bottom menu row, looked up once when the holder is created so each
 * bind can reuse it.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;

public class BottomMenuViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public BottomMenuViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.tvBottomMenuItem);
    }
}
