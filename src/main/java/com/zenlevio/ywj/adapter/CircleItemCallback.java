/*
 * Receives the adapter position of a tapped circle row.
 */
package com.zenlevio.ywj.adapter;

public interface CircleItemCallback {
    void onItemClick(int position);
}
