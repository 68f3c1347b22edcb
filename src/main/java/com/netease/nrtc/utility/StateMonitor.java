/*
 * Registers a connectivity broadcast receiver as soon as it is constructed. Each broadcast is
 * turned into a NetworkUtil network type and passed to onStateChanged, which subclasses implement.
 * release must be called to unregister the receiver.
 */
package com.netease.nrtc.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

/**
 * Watches the device's connectivity and reports each change as a network type
 * (NetworkUtil's values) on the given handler.
 */
public abstract class StateMonitor {
    private final Context context;
    private final BroadcastReceiver receiver;

    public StateMonitor(Context context, Handler handler) {
        // The application context keeps the registration independent of any one Activity, and
        // release unregisters from the same context.
        this.context = context.getApplicationContext();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onStateChanged(com.netease.nrtc.utility.network.NetworkUtil.getNetworkType(c));
            }
        };
        // Passing handler makes onReceive, and so onStateChanged, run on that handler's thread
        // instead of the main thread.
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, handler);
    }

    public abstract void onStateChanged(int state);

    public void release() {
        // Calling release a second time makes unregisterReceiver throw IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }
}
