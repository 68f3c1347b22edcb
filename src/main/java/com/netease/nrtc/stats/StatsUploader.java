package com.netease.nrtc.stats;

/**
 * Sends call-statistics reports. server is where they go (a setting; this machine by default).
 */
public final class StatsUploader {
    public static String server = System.getProperty("nrtc.stats.server", "http://127.0.0.1:8080");
}
