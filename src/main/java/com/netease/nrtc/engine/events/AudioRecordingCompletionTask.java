/*
 * Delivers the path of a finished audio recording to onAudioRecordingCompletion; the path is the
 * one given at construction.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class AudioRecordingCompletionTask extends EventTask {
    final EventDispatcher dispatcher;
    /**
     * Passed on exactly as given, null included, with no check.
     */
    final String path;

    AudioRecordingCompletionTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, String path) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.path = path;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onAudioRecordingCompletion(this.path);
    }
}
