/*
 * Reports a voice-send start failure through onDeviceEvent with the fixed code 3002 and a fixed
 * message, not passed through toAudioDeviceEventCode.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class StartVoiceSendErrorTask extends EventTask {
    final EventDispatcher dispatcher;

    StartVoiceSendErrorTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onDeviceEvent(3002, "start voice send error");
    }
}
