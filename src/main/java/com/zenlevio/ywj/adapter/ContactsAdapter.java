/*
 * Lists contacts by name and phone, hides the ID text, and wires two click listeners on each row.
 * A tap on the row layout goes through ContactsItemClickListener to the delete listener with the
 * row position. A tap on the delete text goes through ContactsDeleteClickListener to the
 * contact-selected listener with the contact's id. Both listeners have to be set before rows are
 * tapped.
 */
package com.zenlevio.ywj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.ContactsEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsViewHolder> {

    private Context context;
    /**
     * Package-private so the two click listener classes can read entries by position. setContacts
     * refills this same list instead of replacing it.
     */
    List<ContactsEntity> contacts = null;
    private LayoutInflater inflater;
    OnContactSelectedListener itemClickListener;
    OnContactDeleteListener deleteListener;

    public ContactsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contacts = new ArrayList<>();
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_contacts_item, parent, false);
        ContactsViewHolder holder = new ContactsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, final int position) {
        holder.nameView.setText("姓名   " + contacts.get(position).getName());
        holder.phoneView.setText("电话  " + contacts.get(position).getMobile());
        // The ID view is hidden on every bind, so a recycled row never shows it.
        holder.idView.setVisibility(View.GONE);
        holder.layout.setOnClickListener(new ContactsItemClickListener(this, position));
        // The holder is passed along so the delete handler can hand its delete view to the
        // listener.
        holder.deleteView.setOnClickListener(new ContactsDeleteClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setOnContactSelectedListener(OnContactSelectedListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnContactDeleteListener(OnContactDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setContacts(List<ContactsEntity> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

}
