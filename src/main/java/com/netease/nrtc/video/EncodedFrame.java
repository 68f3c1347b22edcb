package com.netease.nrtc.video;

/** One received, still encoded video frame; reused through an ObjectPool. */
public final class EncodedFrame {
    public byte[] data;
    public int dataLen;
    public long frameType;
    public short width;
    public short height;
    public byte fps;
    public byte layer;
    /** 1 for a key frame. */
    public byte keyFlag;
    public int rotation;
    public long presentationTime;
    public long timestamp;
    public long receiveTime;
    public boolean keyFrame;

    public EncodedFrame(int capacity) {
        this.data = new byte[capacity];
    }
}
