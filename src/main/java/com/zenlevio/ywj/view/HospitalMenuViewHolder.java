/*
 * Holds the label TextView of one hospital menu row, kept in the row's tag by HospitalMenuAdapter.
 */
package com.zenlevio.ywj.view;

import android.widget.TextView;

class HospitalMenuViewHolder {
    final HospitalMenuAdapter adapter;

    public HospitalMenuViewHolder(HospitalMenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }

    public TextView label;
}
