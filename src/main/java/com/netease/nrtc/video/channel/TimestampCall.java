package com.netease.nrtc.video.channel;

import java.util.concurrent.Callable;

/** Passes a new render timestamp to the native engine on the worker thread. */
final class TimestampCall implements Callable<Boolean> {
    final VideoReceiver receiver;
    final long timestamp;

    TimestampCall(VideoReceiver receiver, long timestamp) {
        this.receiver = receiver;
        this.timestamp = timestamp;
    }

    @Override
    public Boolean call() {
        receiver.videoNative.setRenderTimestamp(timestamp);
        return true;
    }
}
