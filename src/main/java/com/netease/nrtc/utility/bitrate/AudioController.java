package com.netease.nrtc.utility.bitrate;

/**
 * Audio bitrate limits. The target is a share of the maximum by network type (never below the
 * minimum); low and high are the target moved down and up by the weights, in percent.
 */
final class AudioController {
    static final float ratioNet10 = 1.0f;
    static final float ratioNet20 = 1.0f;
    static final float ratioNet30 = 0.8f;
    static final float ratioNet40 = 0.6f;
    static final float ratioNet50 = 0.5f;
    static final float ratioDefault = 0.8f;

    int networkType;
    int minBitrate = 12000;
    int maxBitrate = 20000;
    int targetBitrate = 16000;
    int lowBitrate;
    int highBitrate;
    private int weightDown = 10;
    private int weightUp = 10;

    void setWeights(int down, int up) {
        this.weightDown = down;
        this.weightUp = up;
        updateNetworkType(networkType);
    }

    void updateNetworkType(int networkType) {
        this.networkType = networkType;
        float ratio;
        switch (networkType) {
            case 10:
                ratio = ratioNet10;
                break;
            case 20:
                ratio = ratioNet20;
                break;
            case 30:
                ratio = ratioNet30;
                break;
            case 40:
                ratio = ratioNet40;
                break;
            case 50:
                ratio = ratioNet50;
                break;
            default:
                ratio = ratioDefault;
                break;
        }
        targetBitrate = Math.max((int) (maxBitrate * ratio), minBitrate);
        lowBitrate = Math.max(targetBitrate * (100 - weightDown) / 100, minBitrate);
        highBitrate = Math.min(targetBitrate * (100 + weightUp) / 100, maxBitrate);
    }
}
