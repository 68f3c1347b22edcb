/*
 * Warns the handler of low storage by passing the remaining value, captured at construction, to
 * onLowStorageSpaceWarning when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class LowStorageSpaceWarningTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * Passed through unchanged; the task does no conversion or check.
     */
    final long remaining;

    LowStorageSpaceWarningTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long remaining) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.remaining = remaining;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onLowStorageSpaceWarning(this.remaining);
    }
}
