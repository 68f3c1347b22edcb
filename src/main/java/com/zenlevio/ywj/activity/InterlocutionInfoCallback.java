/*
 * Receives a detail load result for InterlocutionInfoActivity and moves it to the UI thread.
 * Success goes to ShowInfoRunnable with the entity, which may be null. Failure goes to
 * ShowErrorRunnable with the message; the error code is dropped.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity;

class InterlocutionInfoCallback extends ApiCallback {
    public void onCompleted(Object obj) {
        InterlocutionInfoEntity interlocutioninfoentity = (InterlocutionInfoEntity) obj;
        onInfoLoaded(interlocutioninfoentity);
    }

    public void onFailure(String code, String msg) {
        activity.runOnUiThread(new ShowErrorRunnable(this, msg));
    }

    public void onInfoLoaded(InterlocutionInfoEntity result) {
        activity.runOnUiThread(new ShowInfoRunnable(this, result));
    }

    InterlocutionInfoCallback(InterlocutionInfoActivity interlocutioninfoactivity) {
        activity = interlocutioninfoactivity;
    }

    final InterlocutionInfoActivity activity;
}
