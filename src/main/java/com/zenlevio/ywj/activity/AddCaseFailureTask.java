/*
 * Runs on the UI thread after a failed add-record request, logging the server code and message and
 * showing that message as a short toast.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.Logger;

class AddCaseFailureTask implements Runnable {

    final AddCaseCallback owner;
    final String code;
    final String message;

    AddCaseFailureTask(AddCaseCallback owner, String code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.info(
                "填写病例失败",
                "code = "
                        + code + "  msg = " + message);
        owner.owner.activity.showShortToast(message);
    }
}
