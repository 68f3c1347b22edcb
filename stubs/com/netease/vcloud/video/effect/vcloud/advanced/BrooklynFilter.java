/*
 * Stand-in for the GL "brooklyn" style filter (GL can't run on this JVM).
 */
package com.netease.vcloud.video.effect.vcloud.advanced;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;

public final class BrooklynFilter extends GpuFilter {
    public BrooklynFilter(Context context) {
    }
}
