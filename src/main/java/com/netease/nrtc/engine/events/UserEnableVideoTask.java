/*
 * Reports whether a user's video is enabled, turning the stored integer state into the boolean
 * onUserEnableVideo expects.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class UserEnableVideoTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final int state;

    UserEnableVideoTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, int state) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.state = state;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // Only state 2 becomes true; any other value, such as 0 or 1, is delivered as false.
        rtcEventHandler.onUserEnableVideo(this.uid, this.state == 2);
    }
}
