/*
 * Forwards a tap on a bottom menu row to the adapter's listener with the position captured when
 * the row was bound.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class BottomMenuClickListener implements View.OnClickListener {
    final BottomMenuAdapter adapter;
    final int position;

    BottomMenuClickListener(BottomMenuAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
