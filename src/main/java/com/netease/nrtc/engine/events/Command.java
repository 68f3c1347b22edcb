/*
 * Lists the signalling commands, each with a wire tag, a resend timeout in milliseconds, a retry
 * count, and broadcast and stateful flags that SendRunnable copies into every outgoing Packet.
 */
package com.netease.nrtc.engine.events;

public enum Command {
    /**
     * A zero timeout means transmit schedules no resend and waits for no ACK.
     */
    REQ_VIDEO_KEY_FRAME(1, 0, 0, false, false),
    SYNC_AUDIO_MUTE(2, 300, 5, true, true),
    SYNC_VIDEO_CAMERA(3, 300, 10, true, true),
    SYNC_MODE(4, 300, 10, true, true),
    SYNC_ALL_STATUS(10, 300, 10, false, true),
    ACK(100, 0, 0, false, false);

    public int mTag;
    public int mTimeout;
    public int mRetry;
    public boolean mBroadcast;
    public boolean mStateful;

    Command(int tag, int timeout, int retry, boolean broadcast, boolean stateful) {
        this.mTag = tag;
        this.mTimeout = timeout;
        this.mRetry = retry;
        this.mBroadcast = broadcast;
        this.mStateful = stateful;
    }
}
