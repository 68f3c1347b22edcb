package com.netease.nrtc.utility.bitrate;

/**
 * Network thresholds: bandwidth and loss limits, and the RTT band (high, mid, low) for the
 * current network type (10 ethernet and 20 wifi use the wifi band, 30 4G, 40 3G, 50 2G).
 */
final class NetController {
    int bandwidthThreshold = 27000;
    int packetLossThreshold = 6;
    int rttHigh;
    int rttLow;
    int rttMid;
    private int[] rttMax = {700, 800, 800, 900};
    private int[] rttMin = {300, 300, 300, 400};

    NetController() {
        updateNetworkType(20);
    }

    void setThresholds(int bandwidth, int packetLoss, int rtt2G, int rtt3G, int rtt4G, int rttWifi,
                       int low2G, int low3G, int low4G, int lowWifi) {
        this.bandwidthThreshold = bandwidth;
        this.packetLossThreshold = packetLoss;
        this.rttMax = new int[]{rttWifi, rtt4G, rtt3G, rtt2G};
        this.rttMin = new int[]{lowWifi, low4G, low3G, low2G};
    }

    void updateNetworkType(int networkType) {
        int band;
        switch (networkType) {
            case 30:
                band = 1;
                break;
            case 40:
                band = 2;
                break;
            case 50:
                band = 3;
                break;
            default:
                band = 0;
                break;
        }
        rttHigh = rttMax[band];
        rttLow = rttMin[band];
        rttMid = (rttHigh + rttLow) / 2;
    }
}
