/*
 * Reacts to the adapter's onDeleteClick callback by looking up the contact at that position in the
 * activity's contacts list, then acting on it according to selectMode.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlevio.ywj.adapter.OnContactDeleteListener;

import java.io.Serializable;

class ContactsItemClickListener implements OnContactDeleteListener {
    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int position) {
        // Select mode returns the contact to the caller and closes the screen. Otherwise the list
        // stays open and the save screen is started with the same "contact" extra.
        if (activity.selectMode) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("contact", (Serializable) activity.contacts.get(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, SaveContactActivity.class);
            intent.putExtra("contact", (Serializable) activity.contacts.get(position));
            activity.startActivity(intent);
        }
    }
}
