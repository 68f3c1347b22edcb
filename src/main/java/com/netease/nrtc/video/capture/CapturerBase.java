/*
 * Base for camera capturers, whose subclasses must implement init and setFormat. By default
 * startPreview just forwards its size and rate to changeCaptureFormat from CameraCapturer, and
 * waitForStop returns at once.
 */
package com.netease.nrtc.video.capture;

import android.content.Context;

import com.netease.nrtc.sdk.common.CameraCapturer;

/**
 * ClassName: CapturerBase <br/>
 * Function: define capturer basic actions <br/>
 */
public abstract class CapturerBase extends CameraCapturer {

    public abstract void init(Context context, boolean appEncoded, CaptureListener callback, StatusCallback statusCallback);

    public void startPreview(int width, int height, int fps) { changeCaptureFormat(width, height, fps); }

    public void waitForStop() throws InterruptedException {}

    public abstract void setFormat(int width, int height, int fps);

}
