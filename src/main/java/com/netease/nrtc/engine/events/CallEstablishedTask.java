/*
 * Reports an established call by invoking the handler's onCallEstablished, which takes no
 * arguments, when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class CallEstablishedTask extends EventTask {
    final EventDispatcher dispatcher;

    CallEstablishedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onCallEstablished();
    }
}
