/*
 * Stand-in for the GL beauty (skin smoothing) filter: keeps its level (GL can't run here).
 */
package com.netease.vcloud.video.effect.vcloud.advanced;

import android.content.Context;

import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;

public final class BeautyFilter extends GpuFilter {
    public int level;

    public BeautyFilter(Context context) {
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
