package com.zenlevio.ywj.adapter;

import android.view.View;

/**
 * A tap on a row.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
