/*
 * Runs on the UI thread after a record is saved, logging the returned text and toasting success
 * before it closes the screen.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenlevio.ywj.util.Logger;

class AddCaseSuccessTask implements Runnable {

    final AddCaseCallback owner;
    final String text;

    AddCaseSuccessTask(AddCaseCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        Logger.info("填写病例", text);
        owner.owner.activity.showShortToast("填写成功");
        Intent intent = new Intent();
        // RESULT_OK with an empty Intent tells the calling screen that the save worked; it is set
        // before finish() so that the result is delivered.
        owner.owner.activity.setResult(
                Activity.RESULT_OK, intent);
        owner.owner.activity.finish();
    }
}
