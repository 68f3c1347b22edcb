package com.netease.nrtc.video;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Orders received frames by timestamp. Frames older than the last one handed out, duplicates,
 * and the oldest frames past the capacity are discarded; the caller takes them back with
 * takeDiscarded. Mode 0 hands out the next frame at once; mode 1 keeps a few frames buffered.
 */
public final class JitterBuffer {
    public interface Callback {
        void reportDecodedFrame(long timestamp);
    }

    static final int CAPACITY = 60;
    static final int BUFFERED_DEPTH = 3;

    public int mode = 0;
    private final long sessionId;
    private final Callback callback;
    private final PriorityQueue<EncodedFrame> frames =
            new PriorityQueue<>(16, (a, b) -> Long.compare(a.timestamp, b.timestamp));
    private final ArrayDeque<EncodedFrame> discarded = new ArrayDeque<>();
    private long lastTimestamp = -1;

    public JitterBuffer(long sessionId, Callback callback) {
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public synchronized void insert(EncodedFrame frame) {
        boolean duplicate = false;
        for (EncodedFrame f : frames) {
            duplicate |= f.timestamp == frame.timestamp;
        }
        if (frame.timestamp <= lastTimestamp || duplicate) {
            discarded.add(frame);
            return;
        }
        frames.add(frame);
        while (frames.size() > CAPACITY) {
            discarded.add(frames.poll());
        }
    }

    public synchronized EncodedFrame pollDirect() {
        return take();
    }

    public synchronized EncodedFrame pollBuffered() {
        return frames.size() >= BUFFERED_DEPTH ? take() : null;
    }

    private EncodedFrame take() {
        EncodedFrame frame = frames.poll();
        if (frame != null) {
            lastTimestamp = frame.timestamp;
            if (callback != null) {
                callback.reportDecodedFrame(frame.timestamp);
            }
        }
        return frame;
    }

    public synchronized boolean hasDiscarded() {
        return !discarded.isEmpty();
    }

    public synchronized EncodedFrame takeDiscarded() {
        return discarded.poll();
    }

    public synchronized void clear() {
        discarded.addAll(frames);
        frames.clear();
        lastTimestamp = -1;
    }
}
