/*
 * Keeps one shared receiver for connectivity broadcasts. The first register that finds
 * EngineContext.context set registers the receiver on the application context. The unregister that
 * empties the observer set removes it again. Each broadcast computes the type once with
 * NetworkUtil and hands it to every observer.
 */
package com.netease.nrtc.utility.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.nrtc.engine.core.EngineContext;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells registered observers the new network type whenever connectivity changes
 * (listens while EngineContext.context is set and someone is registered).
 */
public final class ChangeMonitor {
    private static final ChangeMonitor instance = new ChangeMonitor();
    /**
     * The copy-on-write set lets onReceive iterate while other threads register or unregister, and
     * it ignores duplicate observers.
     */
    private final CopyOnWriteArraySet<NetworkObserver> observers = new CopyOnWriteArraySet<>();
    private Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = NetworkUtil.getNetworkType(c);
            for (NetworkObserver observer : observers) {
                observer.setNetworkType(type);
            }
        }
    };

    public static ChangeMonitor getInstance() {
        return instance;
    }

    public synchronized void register(NetworkObserver observer) {
        observers.add(observer);
        // If EngineContext.context is still null, the observer is stored but nothing listens until
        // a later register finds a context.
        if (context == null && EngineContext.context != null) {
            context = EngineContext.context.getApplicationContext();
            // Registered without a handler, so onReceive and the observer callbacks run on the
            // main thread.
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(NetworkObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty() && context != null) {
            context.unregisterReceiver(receiver);
            // Clearing context lets a later register attach the receiver again.
            context = null;
        }
    }
}
