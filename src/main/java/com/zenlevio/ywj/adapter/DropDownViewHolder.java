/*
 * Holds a drop-down row's text view and is stored in the row's tag so it can be reused.
 */
package com.zenlevio.ywj.adapter;

import android.widget.TextView;

class DropDownViewHolder {
    TextView textView;

}
