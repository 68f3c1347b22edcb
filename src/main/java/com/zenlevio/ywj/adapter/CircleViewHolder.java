/*
 * Caches the views of one circle row, looked up once per inflated view: the clickable percent
 * layout, the image, and the name, price and time texts.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lex.android.percent.support.PercentLinearLayout;
import com.zenlevio.ywj.R;

public class CircleViewHolder extends RecyclerView.ViewHolder {

    public PercentLinearLayout layout;
    public ImageView image;
    public TextView nameView;
    public TextView priceView;
    public TextView timeView;

    public CircleViewHolder(View itemView) {
        super(itemView);

        // CircleAdapter attaches the row click listener to this layout rather than to the whole
        // item view.
        layout = (PercentLinearLayout) itemView.findViewById(R.id.circle_item_layout);

        image = (ImageView) itemView.findViewById(R.id.circle_item_img);
        nameView = (TextView) itemView.findViewById(R.id.circle_item_name);
        priceView = (TextView) itemView.findViewById(R.id.circle_item_price);
        timeView = (TextView) itemView.findViewById(R.id.circle_item_time);
    }

}
