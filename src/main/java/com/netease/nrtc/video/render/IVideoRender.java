package com.netease.nrtc.video.render;

/** A video renderer a receive session draws into. */
public interface IVideoRender {
    boolean initialize();

    void release();

    boolean isAttachedToSession();

    long getAttachedSession();

    boolean attachToSession(long sessionId);

    boolean isExternalRender();
}
