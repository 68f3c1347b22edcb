package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Delivers the session stats collected by the enclosing periodic task.
 */
final class EventDispatcher$29$1 extends EventTask {
    final EventDispatcher$29 outer;

    EventDispatcher$29$1(EventDispatcher$29 outerTask, IRtcEventHandler handler) {
        super(handler);
        this.outer = outerTask;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // Reads the dispatcher's sessionStats at dispatch time, so it sees the latest values.
        rtcEventHandler.onSessionStats(this.outer.dispatcher.sessionStats);
    }
}
