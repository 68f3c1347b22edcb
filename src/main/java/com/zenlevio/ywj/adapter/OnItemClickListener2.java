/*
 * Receives taps and long presses on a row's view, with its position.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View v, int pos);

    void onItemLongClick(View v, int pos);
}
