/*
 * Reacts to a broadcast whose action is com.zenlevio.login: it shows a short toast, runs the
 * logout presenter's logout2, then opens the login screen.
 */
package com.zenlevio.ywj.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.presenter.LogoutPresenter;

public class LoginBroadcast extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.zenlevio.login")) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            new LogoutPresenter().logout2();

            Intent intent2 = new Intent(context, LoginActivity.class);
            // The receiver's context need not be an Activity, and starting an activity from a
            // non-Activity context requires the new-task flag.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }
}
