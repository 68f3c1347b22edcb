/*
 * Delivers an audio device event, a numeric code plus a detail string, to the handler's
 * onDeviceEvent callback.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class AudioDeviceEventTask extends EventTask {
    final EventDispatcher dispatcher;
    final int eventCode;
    final String detail;

    AudioDeviceEventTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int eventCode, String detail) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.eventCode = eventCode;
        this.detail = detail;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // The raw code stored at construction is mapped through
        // EventDispatcher.toAudioDeviceEventCode only here, so the handler receives the converted
        // value, never the raw one.
        rtcEventHandler.onDeviceEvent(EventDispatcher.toAudioDeviceEventCode(this.eventCode), this.detail);
    }
}
