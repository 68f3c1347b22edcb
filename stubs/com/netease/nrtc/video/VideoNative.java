/*
 * Stand-in for the native video decode/render engine (JNI, not available here). It accepts
 * codec registration and encoded frames, counts what it was given, and reports the first frame
 * and each new resolution back through the session callback as the native side does.
 */
package com.netease.nrtc.video;

import com.netease.nrtc.video.gl.EglBase;

public final class VideoNative {
    public long nativeHandle = 1L;
    private SessionCallback callback;
    private long renderer;
    public int registeredCodec;
    public int framesRendered;
    private int lastWidth;
    private int lastHeight;

    public void setSessionId(long sessionId) {
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    public void setRenderer(long renderer) {
        this.renderer = renderer;
    }

    public void setRenderTimestamp(long timestamp) {
    }

    public void setVideoHwAcceleration(long handle, EglBase.Context context) {
    }

    public int registerReceiveCodec(long handle, int type, int width, int height) {
        registeredCodec = type;
        return 0;
    }

    /** 0 when the frame was taken, -1 for an empty frame or before a codec was registered. */
    public int onRemoteFrameRending(long handle, byte[] data, int len, boolean key, int width, int height,
                                    int rotation, long pts) {
        if (data == null || len <= 0 || registeredCodec == 0) {
            return -1;
        }
        framesRendered++;
        if (callback != null && renderer != 0) {
            if (framesRendered == 1) {
                callback.receiver.reportFirstFrame();
            }
            if (width != lastWidth || height != lastHeight) {
                lastWidth = width;
                lastHeight = height;
                callback.receiver.reportResolution(width, height, rotation);
            }
        }
        return 0;
    }

    public void release() {
        registeredCodec = 0;
    }
}
