/*
 * Stand-in for the GL whitening filter (GL can't run on this JVM): lifts each colour channel a
 * fifth of the way towards white on the CPU.
 */
package com.netease.vcloud.video.effect.vcloud.advanced;

import com.netease.vcloud.video.effect.vcloud.filter.VideoFilter;

public final class WhitenFilter extends VideoFilter {
    @Override
    public void apply(byte[] rgba, int width, int height) {
        super.apply(rgba, width, height);
        for (int i = 0; i < rgba.length; i++) {
            if (i % 4 != 3) {
                int c = rgba[i] & 0xff;
                rgba[i] = (byte) (c + (255 - c) / 5);
            }
        }
    }
}
