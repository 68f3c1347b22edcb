/*
 * Holds whether the video capturer started, fixed at construction, and passes that flag unchanged
 * to the handler's onVideoCapturerStarted when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class VideoCapturerStartedTask extends EventTask {
    final EventDispatcher dispatcher;
    final boolean started;

    VideoCapturerStartedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, boolean started) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.started = started;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // False is reported as well as true; neither is filtered here.
        rtcEventHandler.onVideoCapturerStarted(this.started);
    }
}
