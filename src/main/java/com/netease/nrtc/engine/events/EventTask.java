/*
 * Turns one event delivery into a Runnable whose run method hands the stored handler to the
 * subclass's dispatch.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

abstract class EventTask implements Runnable {
    private IRtcEventHandler handler;

    public EventTask(IRtcEventHandler handler) {
        this.handler = handler;
    }

    abstract void dispatch(IRtcEventHandler rtcEventHandler);

    @Override
    public void run() {
        // With a null handler run does nothing, so run never passes null to dispatch.
        if (this.handler != null) {
            this.dispatch(this.handler);
        }

    }
}
