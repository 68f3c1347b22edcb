package com.netease.nrtc.engine.events;

import android.os.SystemClock;

import com.netease.nrtc.base.thread.ThreadUtil;

/**
 * Watches for inactivity and keeps re-posting itself until the five second limit is passed.
 */
final class WatchdogRunnable implements Runnable {
    final EventDispatcher dispatcher;

    WatchdogRunnable(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        // Handles the timeout once five seconds have passed since the last activity, otherwise checks again later
        if (SystemClock.elapsedRealtime() - this.dispatcher.lastActivityTime > 5000L) {
            this.dispatcher.handleInactivityTimeout();
        } else {
            // Checks again after another 5000 ms, so the timeout can fire up to about ten seconds
            // after the last activity.
            ThreadUtil.postDelayed(this.dispatcher.callbackHandler, this, 5000L);
        }

    }
}
