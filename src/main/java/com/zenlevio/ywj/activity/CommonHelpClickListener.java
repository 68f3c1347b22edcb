/*
 * Handles the help screen's button by branching on the activity's type. Type 4 acts as back, type
 * 1 reports success to the caller and closes, and type 5 moves on to registration carrying
 * userType.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CommonHelpClickListener implements View.OnClickListener {

    final CommonHelpActivity activity;

    CommonHelpClickListener(CommonHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other type value matches no case, so the click does nothing.
        switch (activity.type) {

            case 4:
                activity.onBackPressed();
                break;

            case 1:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case 5:
                Intent intent = new Intent(activity, RegistActivity.class);
                intent.putExtra("type", activity.userType);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
