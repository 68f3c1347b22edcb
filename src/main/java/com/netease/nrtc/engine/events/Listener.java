/*
 * Callbacks that receive outgoing encoded messages, where userId 0 means broadcast, and remote
 * peers' key-frame requests and state changes.
 */
package com.netease.nrtc.engine.events;

public interface Listener {
    void onMessage(String message, long userId);

    void onKeyFrameRequested(long userId);

    void onMuteChanged(long userId, boolean mute);

    void onCameraChanged(long userId, boolean camera);

    void onModeChanged(long userId, int mode);
}
