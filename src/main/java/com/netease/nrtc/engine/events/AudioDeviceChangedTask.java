/*
 * Delivers a change in audio devices: the device type and device set captured at construction are
 * passed to onAudioDeviceChanged when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

import java.util.Set;

final class AudioDeviceChangedTask extends EventTask {
    final EventDispatcher dispatcher;
    final int deviceType;
    /**
     * A raw Set kept by reference, so the handler sees whatever the set holds when dispatch runs.
     */
    final Set devices;

    AudioDeviceChangedTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int deviceType, Set devices) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.deviceType = deviceType;
        this.devices = devices;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onAudioDeviceChanged(this.deviceType, this.devices);
    }
}
