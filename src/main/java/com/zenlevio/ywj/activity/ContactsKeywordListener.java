/*
 * Stores the keyword passed to the adapter's selection callback in the activity's keyword field,
 * then asks the presenter to hideLoading.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.adapter.OnContactSelectedListener;

class ContactsKeywordListener implements OnContactSelectedListener {

    final ContactsActivity activity;

    ContactsKeywordListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactSelected(View v, String keyword) {
        activity.keyword = keyword;
        activity.presenter.hideLoading();
    }
}
