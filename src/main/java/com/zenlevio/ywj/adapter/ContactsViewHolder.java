/*
 * Caches the views of one contact row, found once per inflated view: the clickable layout, the
 * avatar, and the name, phone, ID and delete texts.
 */
package com.zenlevio.ywj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevio.ywj.R;

public class ContactsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private, unlike the other fields. ContactsAdapter attaches the row click listener to
     * it.
     */
    LinearLayout layout;
    public ImageView avatar;
    public TextView nameView;
    public TextView phoneView;
    public TextView idView;
    public TextView deleteView;

    public ContactsViewHolder(View itemView) {
        super(itemView);

        layout = (LinearLayout) itemView.findViewById(R.id.contacts_item_layout);
        avatar = (ImageView) itemView.findViewById(R.id.contacts_item_img);
        nameView = (TextView) itemView.findViewById(R.id.contacts_item_name);
        phoneView = (TextView) itemView.findViewById(R.id.contacts_item_phone);
        idView = (TextView) itemView.findViewById(R.id.contacts_item_ID);
        deleteView = (TextView) itemView.findViewById(R.id.contacts_item_delete);

    }

}
