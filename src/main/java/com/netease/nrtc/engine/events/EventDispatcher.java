package com.netease.nrtc.engine.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.net.auth_result;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;

import java.util.Set;

/**
 * Delivers the engine's events to the application's IRtcEventHandler on the main looper
 * (callbackHandler). After a successful join it watches for 5 s of inactivity and polls the
 * session stats every 2 s on its worker thread (statsHandler). The EventDispatcher$N classes are
 * the tasks it posts; this file declares no inner or anonymous class, so their names stay free.
 */
public final class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    static final class Threads {
        HandlerThread workerThread;
    }

    volatile IRtcEventHandler rtcEventHandler;
    final Handler callbackHandler;
    final Handler statsHandler;
    final Threads threads = new Threads();
    volatile long lastActivityTime;
    long joinStartTime;
    long joinEndTime;
    volatile boolean sessionActive;
    final RtcStats sessionStats = new RtcStats();
    long[] speakers = new long[0];
    int[] speakerVolumes = new int[0];
    final Object stateLock = new Object();
    private final EventDispatcher$1 stateMonitor;
    private final EventDispatcher$23 watchdog = new EventDispatcher$23(this);
    private final EventDispatcher$29 statsPoll = new EventDispatcher$29(this);

    public EventDispatcher(Context context, IRtcEventHandler handler) {
        this.rtcEventHandler = handler;
        this.callbackHandler = new Handler(Looper.getMainLooper());
        threads.workerThread = new HandlerThread("nrtc_event_worker");
        threads.workerThread.start();
        this.statsHandler = new Handler(threads.workerThread.getLooper());
        this.stateMonitor = new EventDispatcher$1(this, context, callbackHandler);
    }

    private void post(Runnable task) {
        lastActivityTime = SystemClock.elapsedRealtime();
        access$3900(callbackHandler, task);
    }

    static void access$3900(Handler handler, Runnable task) {
        handler.post(task);
    }

    /** A connectivity change from the state monitor: the new network type. */
    static void access$4000(EventDispatcher d, int networkType) {
        d.onConnectionTypeChanged(networkType);
    }

    /** Last step of leaving, under stateLock: the session ends and its stats are reported. */
    static void access$4600(EventDispatcher d) {
        d.sessionActive = false;
        d.post(new EventDispatcher$9(d, d.rtcEventHandler));
    }

    /** Audio device event codes from the engine (1..n) in the public 3000 range. */
    static int access$4900(int code) {
        return 3000 + code;
    }

    /** Video device event codes from the engine (1..n) in the public 3100 range. */
    static int access$5100(int code) {
        return 3100 + code;
    }

    /** Audio mixing events from the engine (0 finished, 1 error) as public codes 3010 and 3011. */
    static int access$5300(int code) {
        return 3010 + code;
    }

    static void access$5800(EventDispatcher d) {
        d.sessionStats.duration = (SystemClock.elapsedRealtime() - d.joinEndTime) / 1000;
    }

    /** Starts the inactivity watchdog and the stats poll once the session is up. */
    void performCheck() {
        if (sessionActive) {
            callbackHandler.removeCallbacks(watchdog);
            callbackHandler.postDelayed(watchdog, 5000L);
            statsHandler.removeCallbacks(statsPoll);
            statsHandler.post(statsPoll);
        }
    }

    void performCleanup() {
        callbackHandler.removeCallbacks(watchdog);
        statsHandler.removeCallbacks(statsPoll);
    }

    void handleInactivityTimeout() {
        Trace.warn(TAG, "no engine activity for 5 s");
        sessionActive = false;
        post(new EventDispatcher$8(this, rtcEventHandler));
    }

    void releaseInternal() {
        performCleanup();
        stateMonitor.release();
        rtcEventHandler = null;
    }

    public void joinStarted() {
        joinStartTime = SystemClock.elapsedRealtime();
    }

    public void onJoinedChannel(auth_result result) {
        joinEndTime = SystemClock.elapsedRealtime();
        sessionActive = result.code == 200;
        post(new EventDispatcher$3(this, rtcEventHandler, result));
        post(new EventDispatcher$30(this));
    }

    /** The engine is alive (a packet or report arrived). */
    public void onActivity() {
        lastActivityTime = SystemClock.elapsedRealtime();
    }

    public void leave() {
        statsHandler.post(new EventDispatcher$31(this));
    }

    public void release() {
        statsHandler.post(new EventDispatcher$2(this));
    }

    public void onCallEstablished() {
        post(new EventDispatcher$4(this, rtcEventHandler));
    }

    public void onVoiceSendError() {
        post(new EventDispatcher$5(this, rtcEventHandler));
    }

    public void onUserJoined(long uid) {
        post(new EventDispatcher$6(this, rtcEventHandler, uid));
    }

    public void onUserLeave(long uid, RtcStats stats, int reason) {
        post(new EventDispatcher$7(this, rtcEventHandler, uid, stats, reason));
    }

    public void onNetworkQuality(long uid, int quality, NetStats stats) {
        post(new EventDispatcher$10(this, rtcEventHandler, uid, quality, stats));
    }

    public void onProtocolIncompatible(int version) {
        post(new EventDispatcher$11(this, rtcEventHandler, version));
    }

    public void onAudioDeviceChanged(int device, Set devices) {
        post(new EventDispatcher$12(this, rtcEventHandler, device, devices));
    }

    public void onUserMuteAudio(long uid, boolean muted) {
        post(new EventDispatcher$13(this, rtcEventHandler, uid, muted));
    }

    /** cameraOn: the peer's camera state; the handler is told whether video is muted. */
    public void onUserCamera(long uid, boolean cameraOn) {
        post(new EventDispatcher$14(this, rtcEventHandler, uid, cameraOn));
    }

    public void onUserVideoState(long uid, int state) {
        post(new EventDispatcher$15(this, rtcEventHandler, uid, state));
    }

    public void onFirstVideoFrameAvailable(long uid) {
        post(new EventDispatcher$16(this, rtcEventHandler, uid));
    }

    public void onAudioDeviceEvent(int code, String detail) {
        post(new EventDispatcher$17(this, rtcEventHandler, code, detail));
    }

    public void onVideoFpsReported(long uid, int fps) {
        post(new EventDispatcher$18(this, rtcEventHandler, uid, fps));
    }

    public void onFirstVideoFrameRendered(long uid) {
        post(new EventDispatcher$19(this, rtcEventHandler, uid));
    }

    public void onVideoFrameResolutionChanged(long uid, int streamType, int width, int height) {
        post(new EventDispatcher$20(this, rtcEventHandler, uid, streamType, width, height));
    }

    public void onTakeSnapshotResult(long uid, boolean success, String path) {
        post(new EventDispatcher$21(this, rtcEventHandler, uid, success, path));
    }

    public void onVideoCapturerStarted(boolean started) {
        post(new EventDispatcher$22(this, rtcEventHandler, started));
    }

    public void onVideoCapturerStopped() {
        post(new EventDispatcher$24(this, rtcEventHandler));
    }

    public void onConnectionTypeChanged(int type) {
        post(new EventDispatcher$25(this, rtcEventHandler, type));
    }

    public void onVideoDeviceEvent(int code, String detail) {
        post(new EventDispatcher$26(this, rtcEventHandler, code, detail));
    }

    public void onReportSpeaker(int count, long[] uids, int[] volumes, int level) {
        speakers = uids;
        speakerVolumes = volumes;
        post(new EventDispatcher$27(this, rtcEventHandler, count, level));
    }

    public void onAudioMixingEvent(int code) {
        post(new EventDispatcher$28(this, rtcEventHandler, code));
    }

    public void onStartVoiceSendError() {
        post(new EventDispatcher$32(this, rtcEventHandler));
    }

    public void onLowStorageSpaceWarning(long remaining) {
        post(new EventDispatcher$33(this, rtcEventHandler, remaining));
    }

    public void onAVRecordingCompletion(long uid, String path) {
        post(new EventDispatcher$34(this, rtcEventHandler, uid, path));
    }

    public void onAudioRecordingCompletion(String path) {
        post(new EventDispatcher$35(this, rtcEventHandler, path));
    }
}
