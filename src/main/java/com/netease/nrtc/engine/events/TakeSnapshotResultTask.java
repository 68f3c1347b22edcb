/*
 * Reports a snapshot result for one user: the uid, a success flag and a file path, captured at
 * construction, go to onTakeSnapshotResult when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class TakeSnapshotResultTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final boolean success;
    /**
     * Delivered even when success is false; the task never checks the path against the flag.
     */
    final String path;

    TakeSnapshotResultTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, boolean success, String path) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.success = success;
        this.path = path;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onTakeSnapshotResult(this.uid, this.success, this.path);
    }
}
