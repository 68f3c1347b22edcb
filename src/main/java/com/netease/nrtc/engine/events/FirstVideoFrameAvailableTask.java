/*
 * Reports for one user that a first video frame is available, passing that uid to
 * onFirstVideoFrameAvailable when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class FirstVideoFrameAvailableTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * The user id captured when the task was created.
     */
    final long uid;

    FirstVideoFrameAvailableTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onFirstVideoFrameAvailable(this.uid);
    }
}
