package com.netease.nrtc.utility.bitrate;

/** Three bitrates in bps: low, middle (target or base) and high, in the order the caller gives. */
public final class BitrateRange {
    public final int low;
    public final int middle;
    public final int high;

    public BitrateRange(int low, int middle, int high) {
        this.low = low;
        this.middle = middle;
        this.high = high;
    }

    @Override
    public String toString() {
        return "[" + low + ", " + middle + ", " + high + "]";
    }
}
