/*
 * Runnable that hands the activity's current contacts list to its adapter, so the displayed rows
 * match that list at the moment it runs.
 */
package com.zenlevio.ywj.activity;

import java.util.List;

class ContactsRefreshTask implements Runnable {

    final ContactsActivity activity;

    ContactsRefreshTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List contacts = activity.contacts;
        activity.adapter.setContacts(contacts);
    }
}
