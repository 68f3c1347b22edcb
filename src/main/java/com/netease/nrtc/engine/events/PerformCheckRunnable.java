/*
 * Lets the dispatcher's performCheck run as a posted Runnable; each run makes exactly one call and
 * does not reschedule itself.
 */
package com.netease.nrtc.engine.events;

final class PerformCheckRunnable implements Runnable {
    final EventDispatcher dispatcher;

    PerformCheckRunnable(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.performCheck();
    }
}
