/*
 * Caches the views of one membership tier row, found by id once when the holder is created so each
 * bind reuses them.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.ywj.R;

public class VipCategoryViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView price;
    public TextView introduce;
    /**
     * Its background must be a GradientDrawable, since VipCategoryAdapter casts and mutates it to
     * recolor the button per tier.
     */
    public Button openButton;

    public VipCategoryViewHolder(View itemView) {
        super(itemView);

        this.icon = (ImageView) itemView.findViewById(R.id.vipinfo_item_img);
        this.name = (TextView) itemView.findViewById(R.id.vipinfo_item_name);
        this.price = (TextView) itemView.findViewById(R.id.vipinfo_item_price);
        this.introduce = (TextView) itemView.findViewById(R.id.vipinfo_item_introduce);
        this.openButton = (Button) itemView.findViewById(R.id.vipinfo_item_open);

    }
}
