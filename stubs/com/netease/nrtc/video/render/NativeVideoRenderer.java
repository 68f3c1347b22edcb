/*
 * Stand-in for the native-side handle of a renderer (JNI, not available here).
 */
package com.netease.nrtc.video.render;

public final class NativeVideoRenderer {
    private static long nextHandle = 1;
    public long nativeHandle;
    final IVideoRender renderer;

    public NativeVideoRenderer(IVideoRender renderer) {
        this.renderer = renderer;
        synchronized (NativeVideoRenderer.class) {
            this.nativeHandle = nextHandle++;
        }
    }

    public void dispose() {
        nativeHandle = 0;
    }
}
