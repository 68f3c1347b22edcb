package com.netease.nrtc.sdk.common.statistics;

/** One peer's network figures for a quality report. */
public final class NetStats {
    public int rtt;
    public int lossRate;
}
