package com.netease.nrtc.engine.events;

/**
 * Runs the dispatcher's check when posted to a handler.
 */
final class EventDispatcher$30 implements Runnable {
    final EventDispatcher dispatcher;

    EventDispatcher$30(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.performCheck();
    }
}
