/*
 * A daemon timer calls check once a second, starting one second after construction, and tests
 * whether the gap since the last frame exceeds FROZEN_MS. onFrameCaptured resets that clock and
 * re-arms the warning, so each freeze is reported once. release stops the timer.
 */
package com.netease.nrtc.video.camera;

import android.os.SystemClock;

import com.netease.nrtc.video.capture.CaptureListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches captured frames: when none arrives for 4 s after the last one (or after start), it
 * warns the capture listener once.
 */
final class FrameMonitor {
    static final long FROZEN_MS = 4000L;
    private final CaptureListener listener;
    /**
     * A daemon timer does not keep the process alive; its thread runs check and so calls the
     * listener.
     */
    private final Timer timer = new Timer("nrtc_frame_monitor", true);
    /**
     * Starts at construction time, so a camera that never delivers a frame is also reported.
     */
    private volatile long lastFrameTime = SystemClock.elapsedRealtime();
    private volatile boolean warned;
    int frames;

    FrameMonitor(CaptureListener listener) {
        this.listener = listener;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, 1000L, 1000L);
    }

    void onFrameCaptured() {
        frames++;
        lastFrameTime = SystemClock.elapsedRealtime();
        // Clearing warned lets a later freeze warn again.
        warned = false;
    }

    void check() {
        // With one-second checks and a gap that must exceed 4000 ms, a freeze is reported roughly
        // 4 to 5 s after the last frame.
        if (!warned && SystemClock.elapsedRealtime() - lastFrameTime > FROZEN_MS && listener != null) {
            warned = true;
            listener.onWarning("No camera frames for " + FROZEN_MS + " ms");
        }
    }

    void release() {
        // A cancelled Timer cannot be rescheduled, so monitoring again needs a new FrameMonitor.
        timer.cancel();
    }
}
