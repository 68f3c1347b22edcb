/*
 * Callback that MotionDetector calls once for each shake, when movement is followed by stillness.
 */
package com.netease.nrtc.video.camera;

public interface MotionListener {
    void onShake();
}
