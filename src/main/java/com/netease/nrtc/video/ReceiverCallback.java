package com.netease.nrtc.video;

/** What the native decoder/renderer reports back about a receive session. */
public interface ReceiverCallback {
    void reportRemoteStatus(long sessionId, boolean status, String info);

    void reportRotation(int rotation);

    void reportFirstFrame();

    void reportResolution(int width, int height, int rotation);
}
