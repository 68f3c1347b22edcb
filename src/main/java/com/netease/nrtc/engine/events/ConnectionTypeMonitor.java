/*
 * Bridges StateMonitor to the dispatcher: each state change the monitor reports is forwarded, as a
 * connection type, to EventDispatcher.notifyConnectionTypeChanged for this monitor's dispatcher.
 */
package com.netease.nrtc.engine.events;

import android.content.Context;
import android.os.Handler;

import com.netease.nrtc.utility.StateMonitor;

final class ConnectionTypeMonitor extends StateMonitor {
    final EventDispatcher dispatcher;

    /**
     * The context and handler go only to StateMonitor; this class keeps just the dispatcher.
     */
    ConnectionTypeMonitor(EventDispatcher eventDispatcher, Context context, Handler handler) {
        super(context, handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void onStateChanged(int state) {
        EventDispatcher.notifyConnectionTypeChanged(this.dispatcher, state);
    }
}
