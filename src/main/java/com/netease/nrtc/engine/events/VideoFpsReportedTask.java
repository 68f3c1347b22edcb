/*
 * Holds one user's frame rate, fixed at construction, and hands uid and fps unchanged to the
 * handler's onVideoFpsReported when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class VideoFpsReportedTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final int fps;

    VideoFpsReportedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, int fps) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.fps = fps;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // No range check happens here; any fps given, zero included, reaches the handler.
        rtcEventHandler.onVideoFpsReported(this.uid, this.fps);
    }
}
