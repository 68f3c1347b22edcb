package com.netease.nrtc.base.thread;

/**
 * Holds the thread an object is bound to; checkThread throws when called from another one.
 */
public final class ThreadChecker {
    public Thread thread;

    public void checkThread() {
        if (thread == null) {
            thread = Thread.currentThread();
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }
}
