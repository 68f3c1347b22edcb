/*
 * Stores the sex chosen from a menu on the save-contact screen and shows its label in the sex
 * field.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class SaveContactSexSelectListener implements OnMenuSelectedListener {

    final SaveContactActivity activity;

    SaveContactSexSelectListener(SaveContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel model, int position) {
        // The cast is unchecked, so the menu must offer only SexEntity models; any other type
        // throws ClassCastException.
        activity.selectedSex = (SexEntity) model;
        activity.sexView.setText(activity.selectedSex.getLabel());
    }
}
