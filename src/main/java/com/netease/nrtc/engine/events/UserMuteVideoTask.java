package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Carries one user's camera-on flag, fixed at construction, for later delivery on the handler,
 * which is told the video is muted when the camera is off.
 */
final class UserMuteVideoTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final boolean cameraOn;

    UserMuteVideoTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, boolean cameraOn) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.cameraOn = cameraOn;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onUserMuteVideo(this.uid, !this.cameraOn);
    }
}
