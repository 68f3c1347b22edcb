/*
 * Called by ContactsAdapter with a row position when the row layout is tapped.
 */
package com.zenlevio.ywj.adapter;

public interface OnContactDeleteListener {

    void onDeleteClick(int position);

}
