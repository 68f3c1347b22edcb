/*
 * Stand-in for a GL video filter (GL can't run on this JVM): apply works on an RGBA buffer and
 * counts the frames it was given.
 */
package com.netease.vcloud.video.effect.vcloud.filter;

public class VideoFilter {
    public int frames;

    public void apply(byte[] rgba, int width, int height) {
        frames++;
    }
}
