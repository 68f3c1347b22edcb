package com.zenlevio.ywj.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's custom messages and hands each on as the local broadcast that
 * MainActivity.MessageReceiver listens for ("message" and its JSON "extras").
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent local = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            local.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            local.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(local);
        }
    }
}
