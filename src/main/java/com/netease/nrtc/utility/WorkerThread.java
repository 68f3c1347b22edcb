/*
 * Lazily creates one started HandlerThread and exposes its Handler. Jobs posted to it run one at a
 * time on that single thread, in the order they are posted.
 */
package com.netease.nrtc.utility;

import android.os.Handler;
import android.os.HandlerThread;

/** One shared background thread for the engine's small periodic jobs. */
public final class WorkerThread {
    private static WorkerThread instance;
    public final Handler handler;

    private WorkerThread() {
        HandlerThread thread = new HandlerThread("nrtc_worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * synchronized, so concurrent first calls still create just one thread.
     */
    public static synchronized WorkerThread getInstance() {
        if (instance == null) {
            instance = new WorkerThread();
        }
        return instance;
    }
}
