/*
 * Routes a click on the circle screen's back control to the activity's normal back handling, so
 * both act the same way.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class CircleBackClickListener implements View.OnClickListener {
    final CircleActivity activity;

    CircleBackClickListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
