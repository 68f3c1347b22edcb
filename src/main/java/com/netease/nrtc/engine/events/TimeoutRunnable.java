/*
 * Runs on the executor when a packet's timer fires. If the packet is still pending, it is removed
 * and, while retries remain, resent under the same serial, which schedules a fresh timeout. Once
 * retries are used up, the give-up is only logged.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.base.Trace;

final class TimeoutRunnable implements Runnable {
    final Packet packet;
    final SignalingManager manager;

    TimeoutRunnable(SignalingManager manager, Packet packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public final void run() {
        TimeoutTask task = manager.pendingTasks.remove(packet.serial);
        if (task != null) {
            if (task.packet.retry > 0) {
                task.packet.retry--;
                manager.transmit(packet);
            } else {
                Trace.log("RtcSignalling", "timeout -> { c:"
                        + packet.command + ", s:"
                        + packet.serial + ", u:"
                        + (packet.broadcast ? 0 : packet.targets.get(0)) + " }");
            }
        }
    }
}
