/*
 * Stand-in: runs video filters one after another (GL can't run on this JVM).
 */
package com.netease.vcloud.video.effect.vcloud.filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterChain extends VideoFilter {
    public final List<VideoFilter> filters;

    public FilterChain(List<VideoFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public void apply(byte[] rgba, int width, int height) {
        super.apply(rgba, width, height);
        for (VideoFilter f : filters) {
            f.apply(rgba, width, height);
        }
    }
}
