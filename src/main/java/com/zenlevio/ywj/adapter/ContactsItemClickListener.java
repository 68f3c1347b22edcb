/*
 * When a contact row's layout is tapped, passes the position bound at that time to the adapter's
 * delete listener.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class ContactsItemClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final int position;

    ContactsItemClickListener(ContactsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDeleteClick(position);
    }

}
