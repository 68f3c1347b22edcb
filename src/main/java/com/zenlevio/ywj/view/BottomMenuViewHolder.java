/*
 * Holds the label TextView of one bottom menu row, stored in the row's tag by BottomMenuAdapter.
 */
package com.zenlevio.ywj.view;

import android.widget.TextView;

class BottomMenuViewHolder {
    final BottomMenuAdapter adapter;

    public BottomMenuViewHolder(BottomMenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }

    public TextView label;
}
