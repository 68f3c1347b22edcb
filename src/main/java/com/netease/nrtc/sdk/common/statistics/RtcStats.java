package com.netease.nrtc.sdk.common.statistics;

/** Session totals reported with session stats and on leaving. */
public final class RtcStats {
    public long duration;
    public long txBytes;
    public long rxBytes;

    @Override
    public String toString() {
        return "RtcStats{duration=" + duration + "s, tx=" + txBytes + ", rx=" + rxBytes + "}";
    }
}
