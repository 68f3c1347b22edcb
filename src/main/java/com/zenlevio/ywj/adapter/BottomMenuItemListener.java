/*
 * Receives the index of the tapped bottom menu row.
 */
package com.zenlevio.ywj.adapter;

public interface BottomMenuItemListener {

    void onItemClick(int position);
}
