package com.netease.nrtc.sdk.common.statistics;

/** Session totals reported with session stats and on leaving. */
public final class RtcStats {
    public long duration;
    public long txBytes;
    public long rxBytes;
}
