/*
 * A timer callback that hands timeout handling for its packet from the timer thread to the
 * manager's executor thread.
 */
package com.netease.nrtc.engine.events;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    Packet packet;
    final SignalingManager manager;

    TimeoutTask(SignalingManager manager, Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    public final void run() {
        manager.executor.execute(new TimeoutRunnable(manager, packet));
    }
}
