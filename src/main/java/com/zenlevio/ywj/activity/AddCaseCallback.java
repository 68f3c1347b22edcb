/*
 * Takes the result of the add-record request that CaseDialogActionListener starts, and moves both
 * outcomes onto the activity's UI thread.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;

class AddCaseCallback extends ResultCallback {

    final CaseDialogActionListener owner;

    AddCaseCallback(CaseDialogActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Object object) {
        // The success payload is cast to String, so any other type throws ClassCastException here.
        showSaved((String) object);
    }

    public void showSaved(final String saved) {
        owner.activity.runOnUiThread(new AddCaseSuccessTask(this, saved));
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.runOnUiThread(new AddCaseFailureTask(this, code,
                message));
    }
}
