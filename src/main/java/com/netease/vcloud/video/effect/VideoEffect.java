/*
 * The abstract contract of a video filter. It turns a texture or a raw frame buffer into RGBA
 * bytes, applying a beauty level and a chosen style filter with its own strength. Callers set it
 * up with one of the init methods, filter frames, then call filterUnInit.
 */
package com.netease.vcloud.video.effect;

import android.content.Context;

/**
 * Beauty and style filtering of video frames to RGBA.
 */
public abstract class VideoEffect {
    /**
     * Gives the layout of the bytes passed to filterBufferToRGBA.
     */
    public enum DataFormat { YUV420, NV21, RGBA }

    public enum FilterType { none, healthy, tender, brooklyn, fairytale, calm, pixar, clean, nature, whiten }

    public abstract byte[] filterTextureToRGBA(int textureIndex, int width, int height);

    /**
     * dataFormat tells how bytes is laid out for the given width and height.
     */
    public abstract byte[] filterBufferToRGBA(DataFormat dataFormat, byte[] bytes, int width, int height);

    public abstract boolean filterInit(Context context);

    /**
     * The second way of setting up, for callers that have no GL context.
     */
    public abstract boolean filterInitWithoutGLContext(Context context);

    public abstract void filterUnInit();

    public abstract void setBeautyLevel(int level);

    public abstract void setFilterLevel(float level);

    public abstract void setFilterType(FilterType type);
}
