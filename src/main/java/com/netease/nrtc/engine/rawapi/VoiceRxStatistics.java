package com.netease.nrtc.engine.rawapi;

/** Audio packets received from one peer during the last period. */
public final class VoiceRxStatistics {
    public int gapPacketCountPeriod;
    public int normalPacketCountPeriod;
    public int plcPacketCountPeriod;
}
