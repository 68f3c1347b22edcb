/*
 * Helpers for a shared main-looper Handler, for posting to any Handler, and for waiting on latches
 * and threads while keeping the caller's interrupt status.
 */
package com.netease.nrtc.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Handler posting and waiting helpers. schedule() runs a check every 2 s on the main looper.
 */
public final class ThreadUtil {
    private static final long SCHEDULE_PERIOD_MS = 2000L;
    private static Handler handler;

    private ThreadUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create only one Handler; later calls return that
     * one.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Posts the task once, 2 s from now, on the shared main-thread Handler.
     */
    public static void schedule(Runnable task) {
        getHandler().postDelayed(task, SCHEDULE_PERIOD_MS);
    }

    /**
     * A null handler gives false without posting; otherwise the result is Handler's own, which is
     * false when its looper is quitting.
     */
    public static boolean post(Handler h, Runnable task) {
        return h != null && h.post(task);
    }

    public static boolean postDelayed(Handler h, Runnable task, long delayMs) {
        return h != null && h.postDelayed(task, delayMs);
    }

    public static boolean postAtFront(Handler h, Runnable task) {
        return h != null && h.postAtFrontOfQueue(task);
    }

    /**
     * Keeps waiting through interrupts until the count reaches zero, then sets the interrupt flag
     * again so the caller still sees it.
     */
    public static void await(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * True only if the count reached zero in time; a timeout or an interrupt gives false, and an
     * interrupt is flagged again.
     */
    public static boolean awaitTimeout(CountDownLatch latch, long timeoutMs) {
        try {
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Waits up to 2 s for the thread to end; false if it is still alive. */
    public static boolean joinWithTimeout(Thread thread) {
        try {
            thread.join(2000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // After an interrupt the join ends early, so the result tells whether the thread had ended
        // by then.
        return !thread.isAlive();
    }

    public static String getThreadInfo() {
        Thread t = Thread.currentThread();
        return "@[name=" + t.getName() + ", id=" + t.getId() + "]";
    }
}
