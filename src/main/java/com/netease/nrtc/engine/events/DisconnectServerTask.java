/*
 * Reports a server disconnect by calling the handler's onDisconnectServer, which takes no
 * arguments, when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class DisconnectServerTask extends EventTask {
    final EventDispatcher dispatcher;

    DisconnectServerTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onDisconnectServer();
    }
}
