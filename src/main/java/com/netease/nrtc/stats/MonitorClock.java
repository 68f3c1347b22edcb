package com.netease.nrtc.stats;

/** Counts monitor samples; CpuMonitor logs every 30th. */
final class MonitorClock {
    static int ticks;

    private MonitorClock() {
    }
}
