/*
 * Delivers a connection type number, captured at construction, to the handler's
 * onConnectionTypeChanged when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class ConnectionTypeChangedTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * Handed to the handler as a plain int, with no mapping step like the one the audio event
     * tasks use.
     */
    final int connectionType;

    ConnectionTypeChangedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int connectionType) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.connectionType = connectionType;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onConnectionTypeChanged(this.connectionType);
    }
}
