/*
 * Delivers an audio-mixing event code to the handler's onAudioMixingEvent when the task is
 * dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class AudioMixingEventTask extends EventTask {
    final EventDispatcher dispatcher;
    final int eventCode;

    AudioMixingEventTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int eventCode) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.eventCode = eventCode;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // The raw code kept from construction is converted by
        // EventDispatcher.toAudioMixingEventCode only at this point, right before the handler sees
        // it.
        rtcEventHandler.onAudioMixingEvent(EventDispatcher.toAudioMixingEventCode(this.eventCode));
    }
}
