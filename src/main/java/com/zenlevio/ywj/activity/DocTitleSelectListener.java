/*
 * Stores the doctor title picked from a menu on the registration screen and shows its label in the
 * title field.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.DocTitleEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class DocTitleSelectListener implements OnMenuSelectedListener {

    final RegistActivity activity;

    DocTitleSelectListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel model, int position) {

        // There is no instanceof test here, so a model that is not a DocTitleEntity throws
        // ClassCastException.
        activity.selectedDocTitle = (DocTitleEntity) model;

        activity.docTitleView.setText(activity.selectedDocTitle.getLabel());
    }
}
