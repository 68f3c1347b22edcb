/*
 * Runs the leave sequence on the dispatcher: performCleanup first, then finishLeave while holding
 * the dispatcher's stateLock.
 */
package com.netease.nrtc.engine.events;

final class LeaveRunnable implements Runnable {
    final EventDispatcher dispatcher;

    LeaveRunnable(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.performCleanup();
        // Only finishLeave runs under the lock; the cleanup before it does not.
        synchronized(this.dispatcher.stateLock) {
            EventDispatcher.finishLeave(this.dispatcher);
        }
    }
}
