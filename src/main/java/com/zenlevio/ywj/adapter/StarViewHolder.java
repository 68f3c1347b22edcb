/*
 * Holds the star image of one popup row, found once when the row is inflated, together with the
 * PopupStarAdapter that created it.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenlevio.ywj.R;

class StarViewHolder extends RecyclerView.ViewHolder {

    ImageView starImage;
    final PopupStarAdapter adapter;

    public StarViewHolder(PopupStarAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        starImage = (ImageView) itemView.findViewById(R.id.popub_recyclerview_start_item_img);
    }

}
