/*
 * Declares every callback through which the engine reports channel membership, connection state,
 * network quality, device and media changes, statistics and recording results to the application.
 * The interface has no default methods, so a concrete handler must implement all of them, even as
 * empty bodies. Several callbacks carry objects from the statistics package (RtcStats totals,
 * NetStats per peer), which the engine fills before calling.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;

import java.util.Set;

/**
 * The application's receiver of engine events, called on the engine's callback thread.
 */
public interface IRtcEventHandler {
    void onJoinedChannel(int code, String videoFile, String audioFile, int elapsedMs);

    void onUserJoined(long uid);

    void onUserLeave(long uid, RtcStats stats, int reason);

    void onCallEstablished();

    void onDisconnectServer();

    void onLeaveChannel(RtcStats stats);

    /**
     * stats holds the rtt and lossRate figures for the same uid that quality describes.
     */
    void onNetworkQuality(long uid, int quality, NetStats stats);

    void onProtocolIncompatible(int version);

    /**
     * devices is a raw Set, so the compiler checks no element type; implementations must cast each
     * element themselves.
     */
    void onAudioDeviceChanged(int device, Set devices);

    void onUserMuteAudio(long uid, boolean muted);

    void onUserMuteVideo(long uid, boolean muted);

    void onUserEnableVideo(long uid, boolean enabled);

    void onFirstVideoFrameAvailable(long uid);

    void onFirstVideoFrameRendered(long uid);

    void onDeviceEvent(int code, String desc);

    void onVideoFpsReported(long uid, int fps);

    void onVideoFrameResolutionChanged(long uid, int streamType, int width, int height);

    void onTakeSnapshotResult(long uid, boolean success, String path);

    void onVideoCapturerStarted(boolean success);

    void onVideoCapturerStopped();

    void onConnectionTypeChanged(int type);

    void onReportSpeaker(int count, long[] speakers, int[] volumes, int mixedLevel);

    void onAudioMixingEvent(int event);

    /**
     * RtcStats carries duration, txBytes and rxBytes; its toString formats all three, so it can be
     * logged directly.
     */
    void onSessionStats(RtcStats stats);

    void onLowStorageSpaceWarning(long available);

    void onAVRecordingCompletion(long uid, String path);

    void onAudioRecordingCompletion(String path);
}
