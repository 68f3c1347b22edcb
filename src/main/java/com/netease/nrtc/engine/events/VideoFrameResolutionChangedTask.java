/*
 * Holds a new frame size for one user's stream, fixed at construction, and passes uid, stream
 * type, width and height to onVideoFrameResolutionChanged when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class VideoFrameResolutionChangedTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final int streamType;
    final int width;
    final int height;

    VideoFrameResolutionChangedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, int streamType, int width, int height) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.streamType = streamType;
        this.width = width;
        this.height = height;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // Arguments keep the constructor's order, width before height; swapping them would report
        // 640x480 as 480x640.
        rtcEventHandler.onVideoFrameResolutionChanged(this.uid, this.streamType, this.width, this.height);
    }
}
