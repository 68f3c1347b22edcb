/*
 * Turns engine callbacks into EventTask objects posted to the main looper, where each one calls a
 * single IRtcEventHandler method. Some tasks carry values captured when they were created, and
 * others read shared dispatcher fields (sessionStats, speakers, join times) only when they run.
 * Every post stamps lastActivityTime, which the watchdog checks. A join with code 200 starts the
 * watchdog and stats loop through PerformCheckRunnable. leave and release are queued on the worker
 * thread behind any pending stats poll; release nulls the handler and quits that thread, so
 * nothing may be posted to statsHandler afterwards.
 */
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
 * session stats every 2 s on its worker thread (statsHandler). The tasks it posts are the
 * EventTask subclasses named ...Task, one per event delivered to the handler, and, for its own
 * work, WatchdogRunnable, StatsPollRunnable, PerformCheckRunnable, LeaveRunnable and
 * ReleaseRunnable.
 */
public final class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    static final class Threads {
        /**
         * Started in the constructor and quit only by ReleaseRunnable.
         */
        HandlerThread workerThread;
    }

    /**
     * Volatile because release clears it while tasks for the main looper are still being built,
     * possibly from other threads.
     */
    volatile IRtcEventHandler rtcEventHandler;
    final Handler callbackHandler;
    final Handler statsHandler;
    final Threads threads = new Threads();
    /**
     * Written by post and onActivity and read by the watchdog on the main looper; volatile makes
     * each new time visible across those threads.
     */
    volatile long lastActivityTime;
    long joinStartTime;
    long joinEndTime;
    /**
     * True only between a join with code 200 and a leave or timeout; the stats poll reports only
     * while this holds.
     */
    volatile boolean sessionActive;
    final RtcStats sessionStats = new RtcStats();
    /**
     * Replaced, not copied, by each speaker report. A task reads whatever arrays are current when
     * it runs, so two quick reports can deliver the second arrays twice.
     */
    long[] speakers = new long[0];
    int[] speakerVolumes = new int[0];
    final Object stateLock = new Object();
    private final ConnectionTypeMonitor stateMonitor;
    private final WatchdogRunnable watchdog = new WatchdogRunnable(this);
    private final StatsPollRunnable statsPoll = new StatsPollRunnable(this);

    public EventDispatcher(Context context, IRtcEventHandler handler) {
        this.rtcEventHandler = handler;
        this.callbackHandler = new Handler(Looper.getMainLooper());
        threads.workerThread = new HandlerThread("nrtc_event_worker");
        // The thread must be started before getLooper, which waits for its looper to exist.
        threads.workerThread.start();
        this.statsHandler = new Handler(threads.workerThread.getLooper());
        // The monitor gets the main-thread handler, so connection changes are posted to the same
        // looper as the other events.
        this.stateMonitor = new ConnectionTypeMonitor(this, context, callbackHandler);
    }

    private void post(Runnable task) {
        // Posting an event counts as engine activity, so a steady flow of callbacks alone keeps
        // the watchdog from firing.
        lastActivityTime = SystemClock.elapsedRealtime();
        postOn(callbackHandler, task);
    }

    static void postOn(Handler handler, Runnable task) {
        handler.post(task);
    }

    /** A connectivity change from the state monitor: the new network type. */
    static void notifyConnectionTypeChanged(EventDispatcher d, int networkType) {
        d.onConnectionTypeChanged(networkType);
    }

    /** Last step of leaving, under stateLock: the session ends and its stats are reported. */
    static void finishLeave(EventDispatcher d) {
        d.sessionActive = false;
        d.post(new LeaveChannelTask(d, d.rtcEventHandler));
    }

    /** Audio device event codes from the engine (1..n) in the public 3000 range. */
    static int toAudioDeviceEventCode(int code) {
        // For example, engine code 2 becomes 3002, the same value the voice send error tasks
        // report.
        return 3000 + code;
    }

    /** Video device event codes from the engine (1..n) in the public 3100 range. */
    static int toVideoDeviceEventCode(int code) {
        return 3100 + code;
    }

    /** Audio mixing events from the engine (0 finished, 1 error) as public codes 3010 and 3011. */
    static int toAudioMixingEventCode(int code) {
        // Code 0 gives 3010 and code 1 gives 3011.
        return 3010 + code;
    }

    static void updateSessionDuration(EventDispatcher d) {
        // Whole seconds since the join completed, truncated. A join that ended at 10000 ms, read
        // at 25500 ms, gives 15.
        d.sessionStats.duration = (SystemClock.elapsedRealtime() - d.joinEndTime) / 1000;
    }

    /** Starts the inactivity watchdog and the stats poll once the session is up. */
    void performCheck() {
        // After a failed join this does nothing, so neither loop starts.
        if (sessionActive) {
            // Removing before posting keeps a single queued copy of each loop, so a repeated join
            // does not double the polling rate.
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
        // Clearing the flag stops stats reports, but the poll keeps re-posting itself until
        // performCleanup removes it.
        sessionActive = false;
        post(new DisconnectServerTask(this, rtcEventHandler));
    }

    void releaseInternal() {
        performCleanup();
        stateMonitor.release();
        // Tasks built after this point capture a null handler.
        rtcEventHandler = null;
    }

    public void joinStarted() {
        joinStartTime = SystemClock.elapsedRealtime();
    }

    public void onJoinedChannel(auth_result result) {
        joinEndTime = SystemClock.elapsedRealtime();
        // Any code other than 200 leaves the session inactive, but the join is still reported.
        sessionActive = result.code == 200;
        post(new JoinedChannelTask(this, rtcEventHandler, result));
        // Posted after the join task on the same looper, so the handler hears about the join
        // before the watchdog and polling start.
        post(new PerformCheckRunnable(this));
    }

    /** The engine is alive (a packet or report arrived). */
    public void onActivity() {
        lastActivityTime = SystemClock.elapsedRealtime();
    }

    public void leave() {
        // Queued on the worker thread, so a stats poll already in the queue runs first.
        statsHandler.post(new LeaveRunnable(this));
    }

    public void release() {
        statsHandler.post(new ReleaseRunnable(this));
    }

    public void onCallEstablished() {
        post(new CallEstablishedTask(this, rtcEventHandler));
    }

    public void onVoiceSendError() {
        post(new VoiceSendErrorTask(this, rtcEventHandler));
    }

    public void onUserJoined(long uid) {
        post(new UserJoinedTask(this, rtcEventHandler, uid));
    }

    public void onUserLeave(long uid, RtcStats stats, int reason) {
        post(new UserLeaveTask(this, rtcEventHandler, uid, stats, reason));
    }

    public void onNetworkQuality(long uid, int quality, NetStats stats) {
        post(new NetworkQualityTask(this, rtcEventHandler, uid, quality, stats));
    }

    public void onProtocolIncompatible(int version) {
        post(new ProtocolIncompatibleTask(this, rtcEventHandler, version));
    }

    public void onAudioDeviceChanged(int device, Set devices) {
        post(new AudioDeviceChangedTask(this, rtcEventHandler, device, devices));
    }

    public void onUserMuteAudio(long uid, boolean muted) {
        post(new UserMuteAudioTask(this, rtcEventHandler, uid, muted));
    }

    /** cameraOn: the peer's camera state; the handler is told whether video is muted. */
    public void onUserCamera(long uid, boolean cameraOn) {
        post(new UserMuteVideoTask(this, rtcEventHandler, uid, cameraOn));
    }

    public void onUserVideoState(long uid, int state) {
        post(new UserEnableVideoTask(this, rtcEventHandler, uid, state));
    }

    public void onFirstVideoFrameAvailable(long uid) {
        post(new FirstVideoFrameAvailableTask(this, rtcEventHandler, uid));
    }

    public void onAudioDeviceEvent(int code, String detail) {
        post(new AudioDeviceEventTask(this, rtcEventHandler, code, detail));
    }

    public void onVideoFpsReported(long uid, int fps) {
        post(new VideoFpsReportedTask(this, rtcEventHandler, uid, fps));
    }

    public void onFirstVideoFrameRendered(long uid) {
        post(new FirstVideoFrameRenderedTask(this, rtcEventHandler, uid));
    }

    public void onVideoFrameResolutionChanged(long uid, int streamType, int width, int height) {
        post(new VideoFrameResolutionChangedTask(this, rtcEventHandler, uid, streamType, width, height));
    }

    public void onTakeSnapshotResult(long uid, boolean success, String path) {
        post(new TakeSnapshotResultTask(this, rtcEventHandler, uid, success, path));
    }

    public void onVideoCapturerStarted(boolean started) {
        post(new VideoCapturerStartedTask(this, rtcEventHandler, started));
    }

    public void onVideoCapturerStopped() {
        post(new VideoCapturerStoppedTask(this, rtcEventHandler));
    }

    public void onConnectionTypeChanged(int type) {
        post(new ConnectionTypeChangedTask(this, rtcEventHandler, type));
    }

    public void onVideoDeviceEvent(int code, String detail) {
        post(new VideoDeviceEventTask(this, rtcEventHandler, code, detail));
    }

    public void onReportSpeaker(int count, long[] uids, int[] volumes, int level) {
        // The arrays are kept by reference; the caller must not reuse them until the task has run.
        speakers = uids;
        speakerVolumes = volumes;
        // count reaches the handler as its speaker argument.
        post(new ReportSpeakerTask(this, rtcEventHandler, count, level));
    }

    public void onAudioMixingEvent(int code) {
        post(new AudioMixingEventTask(this, rtcEventHandler, code));
    }

    public void onStartVoiceSendError() {
        post(new StartVoiceSendErrorTask(this, rtcEventHandler));
    }

    public void onLowStorageSpaceWarning(long remaining) {
        post(new LowStorageSpaceWarningTask(this, rtcEventHandler, remaining));
    }

    public void onAVRecordingCompletion(long uid, String path) {
        post(new AVRecordingCompletionTask(this, rtcEventHandler, uid, path));
    }

    public void onAudioRecordingCompletion(String path) {
        post(new AudioRecordingCompletionTask(this, rtcEventHandler, path));
    }
}
