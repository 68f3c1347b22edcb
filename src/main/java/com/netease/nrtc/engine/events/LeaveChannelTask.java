/*
 * Reports leaving the channel by passing the dispatcher's sessionStats to onLeaveChannel; the
 * field is read when dispatch runs, not when the task is built.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class LeaveChannelTask extends EventTask {
    final EventDispatcher dispatcher;

    LeaveChannelTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onLeaveChannel(this.dispatcher.sessionStats);
    }
}
