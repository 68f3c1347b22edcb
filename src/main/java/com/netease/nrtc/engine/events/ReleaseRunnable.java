/*
 * Releases the dispatcher: releaseInternal runs first, and only after it returns is the
 * dispatcher's worker thread told to quit.
 */
package com.netease.nrtc.engine.events;

final class ReleaseRunnable implements Runnable {
    final EventDispatcher dispatcher;

    ReleaseRunnable(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.releaseInternal();
        this.dispatcher.threads.workerThread.quit();
    }
}
