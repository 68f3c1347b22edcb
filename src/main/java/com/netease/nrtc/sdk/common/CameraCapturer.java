/*
 * Gives camera implementations a shared slot for the frame observer and empty start and stop
 * hooks. Subclasses must supply the camera controls: switching, capture format, focus, zoom and
 * flash.
 */
package com.netease.nrtc.sdk.common;

/**
 * A camera source: the observer that receives its frames, and the camera controls.
 */
public abstract class CameraCapturer implements IVideoCapturer {
    /**
     * volatile, so an observer set on one thread is seen by other threads without locking.
     */
    private volatile IVideoCapturer.VideoCapturerObserver observer;

    public void setObserver(IVideoCapturer.VideoCapturerObserver observer) {
        this.observer = observer;
    }

    /**
     * Returns Object rather than the observer type, so callers must cast the result.
     */
    public Object getObserver() {
        return observer;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public abstract int switchCamera();

    public abstract void changeCaptureFormat(int width, int height, int fps);

    public abstract void setAutoFocus(boolean enable);

    public abstract void setFocus();

    public abstract void setZoom(int zoom);

    public abstract int getCurrentZoom();

    public abstract int getMaxZoom();

    public abstract int setFlash(boolean flash);
}
