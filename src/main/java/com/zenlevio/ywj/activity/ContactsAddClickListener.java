/*
 * Opens the contact-saving screen from the contacts list without a "contact" extra, unlike row
 * taps, which pass the chosen contact.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

class ContactsAddClickListener implements View.OnClickListener {

    final ContactsActivity activity;

    ContactsAddClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SaveContactActivity.class));
    }

}
