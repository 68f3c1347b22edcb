/*
 * Copies each checked-state change onto LoginActivity's rememberCheckBox, so that box follows
 * whichever button this listener is attached to.
 */
package com.zenlevio.ywj.activity;

import android.widget.CompoundButton;

class RememberCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    RememberCheckListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.rememberCheckBox.setChecked(flag);
    }
}
