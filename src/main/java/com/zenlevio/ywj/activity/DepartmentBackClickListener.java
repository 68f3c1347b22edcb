/*
 * Click handler that finishes the DepartmentSelectActivity it holds, so tapping the bound view
 * closes the department picker.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class DepartmentBackClickListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentBackClickListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
