/*
 * Does the same job on the registration screen: it keeps the chosen SexEntity and shows its label
 * in sexView.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class SexSelectListener implements OnMenuSelectedListener {

    final RegistActivity activity;

    SexSelectListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel model, int position) {

        // Without an instanceof test, a model that is not a SexEntity throws ClassCastException
        // here.
        activity.selectedSex = (SexEntity) model;

        activity.sexView.setText(activity.selectedSex.getLabel());
    }
}
