/*
 * Describes a capture mode: frame width, height and fps range, with the pixel format fixed to
 * NV21. Equality and hashing use width, height and range, and the frame byte size is computed
 * lazily and cached.
 */
package com.netease.nrtc.video.capture;

import android.graphics.ImageFormat;

/**
 * Class defining the resolution and frame rate range of a video format.
 */
public final class CaptureFormat {
    public final int width;
    public final int height;
    public final Resolution resolution;
    private final int pixelFormat;

    public CaptureFormat(int width, int height,
                         Resolution resolution) {
        this.pixelFormat = ImageFormat.NV21;
        this.width = width;
        this.height = height;
        this.resolution = resolution;
    }

    public final int getFrameSize() {
        if (cachedFrameSize == 0) {
            // NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes. A zero
            // result is recomputed on each call because zero means "not yet computed".
            cachedFrameSize = width * height * ImageFormat.getBitsPerPixel(pixelFormat) / 8;
        }
        return cachedFrameSize;
    }

    private int cachedFrameSize = 0;

    @Override
    public final String toString() {
        return width + "x" + height + "@" + resolution;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof CaptureFormat)) {
            return false;
        }
        CaptureFormat otherFormat = (CaptureFormat) other;
        // pixelFormat is left out because it is always NV21. A null resolution makes this throw.
        return width == otherFormat.width && height == otherFormat.height
                && this.resolution.equals(otherFormat.resolution);
    }

    @Override
    public final int hashCode() {
        return (width * 65497 + height) * 251 + 1 + resolution.hashCode();
    }
}
