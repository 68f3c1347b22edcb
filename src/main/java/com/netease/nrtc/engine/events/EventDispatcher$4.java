package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Tells the handler that the call is established; this event carries no data.
 */
final class EventDispatcher$4 extends EventTask {
    final EventDispatcher dispatcher;

    EventDispatcher$4(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onCallEstablished();
    }
}
