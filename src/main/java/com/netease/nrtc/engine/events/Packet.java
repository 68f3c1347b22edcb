/*
 * A mutable record of one signalling message: its serial, command tag, retry settings, recipients
 * and carried peer state.
 */
package com.netease.nrtc.engine.events;

import java.util.List;

final class Packet {
    long serial;
    int command;
    int timeout;
    int retry;
    boolean broadcast;
    boolean stateful;
    List<Long> targets;
    PeerState state;

    Packet() {
    }
}
