/*
 * Carries no data beyond its dispatcher and handler; dispatch only calls the handler's
 * onVideoCapturerStopped, so each dispatch reports one stop.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class VideoCapturerStoppedTask extends EventTask {
    final EventDispatcher dispatcher;

    VideoCapturerStoppedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onVideoCapturerStopped();
    }
}
