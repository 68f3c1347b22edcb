/*
 * Click handler for the empty view that reloads the case list by calling the activity's initData.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class MyCaseEmptyClickListener implements View.OnClickListener {
    final MyCaseActivity activity;

    MyCaseEmptyClickListener(MyCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initData();
    }
}
