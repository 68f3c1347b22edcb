/*
 * Delivers a recording-completion event: the record id and file path given at construction go
 * unchanged to the handler's onAVRecordingCompletion when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class AVRecordingCompletionTask extends EventTask {
    final EventDispatcher dispatcher;
    final long recordId;
    final String path;

    AVRecordingCompletionTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long recordId, String path) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.recordId = recordId;
        this.path = path;
    }

    /**
     * Both values are the ones captured in the constructor; nothing is recomputed here.
     */
    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onAVRecordingCompletion(this.recordId, this.path);
    }
}
