/*
 * When a saved account row is clicked, fills the password field with the password stored for the
 * username currently in the input. The clicked position is not used, and a username with no stored
 * entry leaves the password field unchanged.
 */
package com.zenlevio.ywj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenlevio.ywj.entity.PasswordEntity;

class SavedAccountClickListener implements android.widget.AdapterView.OnItemClickListener {

    final LoginActivity activity;

    SavedAccountClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PasswordEntity passwordentity = activity.passwordEntities.get(activity.usernameInput.getText().toString());
        if (passwordentity != null) activity.passwordInput.setText(passwordentity.getPassword());
    }
}
