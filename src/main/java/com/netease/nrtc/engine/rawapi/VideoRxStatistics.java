package com.netease.nrtc.engine.rawapi;

/** Video packets received from and decoded for one peer during the last period. */
public final class VideoRxStatistics {
    public int receivePacketCountPeriod;
    public int decodedPacketCountPeriod;
}
