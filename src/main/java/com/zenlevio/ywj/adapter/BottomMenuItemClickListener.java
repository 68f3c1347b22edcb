/*
 * Forwards a tap on a bottom menu row to the adapter's selection listener, passing the position
 * fixed when the row was bound.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class BottomMenuItemClickListener implements View.OnClickListener {
    final BottomMenuAdapter2 adapter;
    final int position;

    BottomMenuItemClickListener(BottomMenuAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(position);
    }

}
