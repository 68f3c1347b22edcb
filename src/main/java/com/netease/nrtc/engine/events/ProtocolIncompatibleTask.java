/*
 * Reports a protocol incompatibility, passing the version number captured at construction to
 * onProtocolIncompatible when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class ProtocolIncompatibleTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * Handed to the handler as-is, with no mapping.
     */
    final int version;

    ProtocolIncompatibleTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int version) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.version = version;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onProtocolIncompatible(this.version);
    }
}
