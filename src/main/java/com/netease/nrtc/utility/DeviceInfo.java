package com.netease.nrtc.utility;

/** A rough device class from 1 (weak) to 10 (strong), by processor count and memory. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static int getDeviceLevel() {
        int cpus = Runtime.getRuntime().availableProcessors();
        long memMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        int level = Math.min(cpus, 8) + (memMb >= 512 ? 2 : memMb >= 256 ? 1 : 0);
        return Math.max(1, Math.min(10, level));
    }
}
