/*
 * When a row's delete text is tapped, passes that text view and the id of the contact at the bound
 * position to the adapter's contact-selected listener.
 */
package com.zenlevio.ywj.adapter;

import android.view.View;

class ContactsDeleteClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final ContactsViewHolder holder;
    final int position;

    ContactsDeleteClickListener(ContactsAdapter adapter, ContactsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onContactSelected(holder.deleteView, adapter.contacts.get(position).getId());
    }

}
