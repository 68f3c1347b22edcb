/*
 * Stand-in for the GL "pixar" style filter (GL can't run on this JVM).
 */
package com.netease.vcloud.video.effect.vcloud.advanced;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;

public final class PixarFilter extends GpuFilter {
    public PixarFilter(Context context) {
    }
}
