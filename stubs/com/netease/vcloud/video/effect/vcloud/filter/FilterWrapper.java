/*
 * Stand-in: wraps a GPU-image filter as a video filter (GL can't run on this JVM).
 */
package com.netease.vcloud.video.effect.vcloud.filter;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;

public final class FilterWrapper extends VideoFilter {
    public final GpuFilter filter;

    public FilterWrapper(GpuFilter filter) {
        this.filter = filter;
    }

    @Override
    public void apply(byte[] rgba, int width, int height) {
        super.apply(rgba, width, height);
        filter.apply(rgba, width, height);
    }
}
