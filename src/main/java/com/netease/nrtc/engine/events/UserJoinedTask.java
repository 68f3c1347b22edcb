/*
 * Reports that a user joined by passing the uid captured at construction to onUserJoined when the
 * task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class UserJoinedTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * The user id captured when the task was created.
     */
    final long uid;

    UserJoinedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onUserJoined(this.uid);
    }
}
