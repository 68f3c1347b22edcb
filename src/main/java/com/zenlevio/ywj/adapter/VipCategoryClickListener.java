/*
 * Passes a tap on a tier's open button to the adapter's listener, with the button and the position
 * captured when the row was bound.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class VipCategoryClickListener implements View.OnClickListener {
    final VipCategoryAdapter adapter;
    final VipCategoryViewHolder holder;
    final int position;

    VipCategoryClickListener(VipCategoryAdapter adapter, VipCategoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCategoryClick(holder.openButton, position);
    }
}
