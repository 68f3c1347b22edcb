/*
 * Opens InterlocutionAddActivity from the held InterlocutionActivity when the attached view is
 * tapped, using that activity as the intent's context.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

class AddClickListener implements android.view.View.OnClickListener {

    final InterlocutionActivity activity;

    AddClickListener(InterlocutionActivity interlocutionactivity) {
        activity = interlocutionactivity;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, InterlocutionAddActivity.class));
    }
}
