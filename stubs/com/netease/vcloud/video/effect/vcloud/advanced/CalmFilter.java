/*
 * Stand-in for the GL "calm" style filter (GL can't run on this JVM).
 */
package com.netease.vcloud.video.effect.vcloud.advanced;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;

public final class CalmFilter extends GpuFilter {
    public CalmFilter(Context context) {
    }
}
