/*
 * Passes a click on the title-bar back button to the activity's onBackPressed, the same path the
 * hardware back key takes.
 */
package com.zenlevio.ywj.base;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
