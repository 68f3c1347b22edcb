/*
 * Mutable frame-rate range whose bounds are stored at 1000 times the fps. toString divides by
 * 1000, so 15000 and 30000 print as "[15.0:30.0]".
 */
package com.netease.nrtc.video.capture;

public final class Resolution {
    public int minFps;
    public int maxFps;

    public Resolution(int minFps, int maxFps) {
        this.minFps = minFps;
        this.maxFps = maxFps;
    }

    @Override
    public final String toString() {
        return "[" + minFps / 1000.0f + ":" + maxFps / 1000.0f + "]";
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Resolution)) {
            return false;
        }
        Resolution otherRange = (Resolution) other;
        return minFps == otherRange.minFps && maxFps == otherRange.maxFps;
    }

    @Override
    public final int hashCode() {
        return 65537 * minFps + 1 + maxFps;
    }
}
