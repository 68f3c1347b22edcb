package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Delivers the session stats collected by the periodic stats poll.
 */
final class SessionStatsTask extends EventTask {
    final StatsPollRunnable outer;

    SessionStatsTask(StatsPollRunnable outerTask, IRtcEventHandler handler) {
        super(handler);
        this.outer = outerTask;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // Reads the dispatcher's sessionStats at dispatch time, so it sees the latest values.
        rtcEventHandler.onSessionStats(this.outer.dispatcher.sessionStats);
    }
}
