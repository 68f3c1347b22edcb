/*
 * Reports a tap on a star row to the adapter's listener. It reads the holder's layout position at
 * click time rather than a position captured at bind time.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class StarItemClickListener implements View.OnClickListener {
    final PopupStarAdapter adapter;
    final StarViewHolder holder;

    StarItemClickListener(PopupStarAdapter adapter, StarViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
