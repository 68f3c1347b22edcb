/*
 * Stand-in for the GL renderer of the video-effect pipeline (GL can't run on this JVM): it
 * turns the input frame into RGBA on the CPU (YUV/NV21 as grey from the luma plane) and runs
 * the filter chain over it.
 */
package com.netease.vcloud.video.effect.vcloud.render;

import android.opengl.EGLContext;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.vcloud.filter.FilterChain;

public final class GlRenderer {
    private volatile FilterChain filter;

    public GlRenderer(EGLContext sharedContext) {
    }

    public void setFilter(FilterChain filter) {
        this.filter = filter;
    }

    public byte[] processBuffer(VideoEffect.DataFormat format, byte[] data, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        if (format == VideoEffect.DataFormat.RGBA) {
            System.arraycopy(data, 0, rgba, 0, Math.min(data.length, rgba.length));
        } else {
            for (int i = 0; i < width * height; i++) {
                rgba[4 * i] = rgba[4 * i + 1] = rgba[4 * i + 2] = data[i];
                rgba[4 * i + 3] = (byte) 255;
            }
        }
        return apply(rgba, width, height);
    }

    public byte[] processTexture(int texture, int width, int height) {
        return apply(new byte[width * height * 4], width, height);
    }

    private byte[] apply(byte[] rgba, int width, int height) {
        FilterChain chain = filter;
        if (chain != null) {
            chain.apply(rgba, width, height);
        }
        return rgba;
    }

    public void release() {
        filter = null;
    }
}
