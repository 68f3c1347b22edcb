/*
 * Keeps the icon, name and money views of one payment row, filled in by PayMenuAdapter when the
 * row is inflated.
 */
package com.zenlevio.ywj.view;

import android.widget.ImageView;
import android.widget.TextView;

class PayMenuViewHolder {
    final PayMenuAdapter adapter;
    public ImageView icon;
    public TextView nameText;
    public TextView moneyText;

    public PayMenuViewHolder(PayMenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }

}
