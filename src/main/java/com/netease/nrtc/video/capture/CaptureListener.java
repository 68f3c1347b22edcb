/*
 * Callbacks reporting the capture lifecycle: start, stop, an error code, and data or warning
 * messages.
 */
package com.netease.nrtc.video.capture;

public interface CaptureListener {
    void onStarted();
    void onStopped();
    void onError(int error);
    void onDataError(String msg);
    void onWarning(String msg);
}
