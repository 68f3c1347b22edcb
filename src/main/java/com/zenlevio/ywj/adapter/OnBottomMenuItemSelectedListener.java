/*
 * Receives the position of a tapped bottom menu row.
 */
package com.zenlevio.ywj.adapter;

public interface OnBottomMenuItemSelectedListener {

    void onItemSelected(int position);

}
