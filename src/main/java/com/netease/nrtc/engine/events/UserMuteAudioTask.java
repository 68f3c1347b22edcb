/*
 * Reports a user's audio mute state: the uid and muted flag captured at construction are passed to
 * onUserMuteAudio when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class UserMuteAudioTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    /**
     * Both true and false are delivered; the task itself never filters.
     */
    final boolean muted;

    UserMuteAudioTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, boolean muted) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.muted = muted;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onUserMuteAudio(this.uid, this.muted);
    }
}
