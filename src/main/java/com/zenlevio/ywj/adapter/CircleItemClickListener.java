/*
 * Forwards a circle row tap to the adapter's callback, passing the position captured when the row
 * was bound.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class CircleItemClickListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final int position;

    CircleItemClickListener(CircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }

}
