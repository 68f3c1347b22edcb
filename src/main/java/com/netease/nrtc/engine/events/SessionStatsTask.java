/*
 * When dispatched, reads sessionStats through the poll runnable's dispatcher and passes it to
 * onSessionStats, so the handler gets the stats as they stand at delivery.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Delivers the session stats collected by the periodic stats poll.
 */
final class SessionStatsTask extends EventTask {
    /**
     * Kept only as the route to its dispatcher.
     */
    final StatsPollRunnable statsPoll;

    SessionStatsTask(StatsPollRunnable statsPoll, IRtcEventHandler handler) {
        super(handler);
        this.statsPoll = statsPoll;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onSessionStats(this.statsPoll.dispatcher.sessionStats);
    }
}
