/*
 * Closes the region selection screen on click without setting a result, so the caller gets the
 * default canceled result.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class RegionCloseClickListener implements View.OnClickListener {

    final RegionSelectActivity activity;

    RegionCloseClickListener(RegionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
