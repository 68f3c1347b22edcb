package com.netease.nrtc.video.channel;

/** The result of a call run on a receiver's worker thread. */
final class BooleanHolder {
    final VideoReceiver receiver;
    boolean result;

    BooleanHolder(VideoReceiver receiver) {
        this.receiver = receiver;
    }
}
