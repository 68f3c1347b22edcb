/*
 * A self-rescheduling poll on statsHandler: each run, if the session is active, updates the
 * session duration and posts a SessionStatsTask to the callback handler.
 */
package com.netease.nrtc.engine.events;

final class StatsPollRunnable implements Runnable {
    final EventDispatcher dispatcher;

    StatsPollRunnable(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        // Reports the session stats every two seconds while the session is active
        if (this.dispatcher.sessionActive) {
            EventDispatcher.updateSessionDuration(this.dispatcher);
            EventDispatcher.postOn(this.dispatcher.callbackHandler, new SessionStatsTask(this, this.dispatcher.rtcEventHandler));
        }

        // Reposting happens on every run, active or not, so the poll keeps running while the
        // session is inactive.
        this.dispatcher.statsHandler.postDelayed(this, 2000L);
    }
}
