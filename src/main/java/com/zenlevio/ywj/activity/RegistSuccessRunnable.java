/*
 * After a successful registration, opens MainActivity, shows a toast asking the user to wait for
 * review, and finishes this screen so Back does not return to it.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.widget.Toast;

class RegistSuccessRunnable implements Runnable {

    final RegistActivity activity;

    RegistSuccessRunnable(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        Toast.makeText(activity, "注册成功，请等待审核！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
