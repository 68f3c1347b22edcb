/*
 * Reports a long press on a star row with its current layout position. Returning false tells the
 * view system the long press was not consumed.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class StarItemLongClickListener implements View.OnLongClickListener {
    final PopupStarAdapter adapter;
    final StarViewHolder holder;

    StarItemLongClickListener(PopupStarAdapter adapter, StarViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getLayoutPosition();
        adapter.itemClickListener.onItemLongClick(holder.itemView, position);
        return false;
    }

}
