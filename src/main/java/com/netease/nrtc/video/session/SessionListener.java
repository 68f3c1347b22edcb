package com.netease.nrtc.video.session;

/** What a video receive session reports to the engine. */
public interface SessionListener {
    void onFirstFrameReceived(long sessionId);

    void onFrameDecoded(long timestamp);

    void onRotationChanged(long sessionId, int rotation);

    void onFirstFrameRendered(long sessionId);

    void onResolutionChanged(long sessionId, int width, int height, int rotation);

    void onRemoteStatus(long sessionId, boolean status, String info);
}
