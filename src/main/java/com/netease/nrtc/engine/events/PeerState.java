package com.netease.nrtc.engine.events;

/**
 * The boxed fields stay null until a value is received.
 */
final class PeerState {
    Boolean mute;
    Boolean camera;
    Boolean record;
    Integer mode;
    // serial of the last applied update, -1 when none has been received
    long muteSerial = -1;
    long cameraSerial = -1;
    long modeSerial = -1;
    long recordSerial = -1;

    /**
     * record starts false here; the no-argument form leaves it null.
     */
    PeerState(boolean mute, boolean camera, int mode) {
        this.mode = mode;
        this.mute = mute;
        this.camera = camera;
        this.record = false;
    }

    PeerState() {
    }
}
