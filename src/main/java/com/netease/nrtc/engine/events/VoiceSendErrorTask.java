package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

/**
 * Always reports device event 3002 with a fixed message, the same event that
 * StartVoiceSendErrorTask sends.
 */
final class VoiceSendErrorTask extends EventTask {
    final EventDispatcher dispatcher;

    VoiceSendErrorTask(EventDispatcher eventDispatcher, IRtcEventHandler handler) {
        super(handler);
        this.dispatcher = eventDispatcher;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onDeviceEvent(3002, "start voice send error");
    }
}
