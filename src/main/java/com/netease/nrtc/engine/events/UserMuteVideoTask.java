package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Carries one user's video mute flag, fixed at construction, for later delivery on the handler.
 */
final class UserMuteVideoTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final boolean muted;

    UserMuteVideoTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, boolean muted) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.muted = muted;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onUserMuteVideo(this.uid, !this.muted);
    }
}
