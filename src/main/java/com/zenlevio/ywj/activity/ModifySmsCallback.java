/*
 * Relays the result of sending ModifyPassword's SMS code to the UI thread. Success sets counting
 * through ShowModifySentToast. Failure cancels the shared timer and restores the view through
 * ShowModifySendFailed.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ApiCallback;

import java.util.Timer;

class ModifySmsCallback extends ApiCallback {

    public void onCompleted(Object s) {
        String result = (String) s;
        onSmsSent(result);
    }

    public void onFailure(String code, String msg) {
        activity.runOnUiThread(new ShowModifySendFailed(this));
    }

    public void onSmsSent(String result) {
        activity.runOnUiThread(new ShowModifySentToast(this));
    }

    ModifySmsCallback(ModifyPassword modifypassword, Timer timer1) {
        activity = modifypassword;
        timer = timer1;
    }

    final ModifyPassword activity;
    final Timer timer;
}
