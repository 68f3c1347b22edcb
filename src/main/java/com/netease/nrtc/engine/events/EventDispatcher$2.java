package com.netease.nrtc.engine.events;

/**
 * Shuts down the dispatcher by releasing its state and then quitting the worker thread.
 */
final class EventDispatcher$2 implements Runnable {
    final EventDispatcher dispatcher;

    EventDispatcher$2(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.releaseInternal();
        // Called after the release so that the release work finishes before the thread stops.
        this.dispatcher.threads.workerThread.quit();
    }
}
