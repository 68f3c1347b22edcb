/*
 * Builds and transmits one outgoing packet on the executor thread, taking the next serial and
 * copying the timeout, retry, broadcast and stateful settings from the Command.
 */
package com.netease.nrtc.engine.events;

import java.util.List;

final class SendRunnable implements Runnable {
    final List targets;
    final SignalingManager manager;
    final PeerState state;
    final Command command;

    SendRunnable(SignalingManager manager, Command command, List targets, PeerState state) {
        this.manager = manager;
        this.command = command;
        this.targets = targets;
        this.state = state;
    }

    @Override
    public final void run() {
        Packet packet = new Packet();
        // This is the only line that advances the counter, and it always runs on the single
        // executor thread, so serials go 0, 1, 2 in send order.
        packet.serial = manager.serial++;
        packet.command = command.mTag;
        packet.broadcast = command.mBroadcast;
        packet.retry = command.mRetry;
        packet.targets = targets;
        packet.timeout = command.mTimeout;
        packet.state = state;
        packet.stateful = command.mStateful;

        manager.transmit(packet);
    }
}
