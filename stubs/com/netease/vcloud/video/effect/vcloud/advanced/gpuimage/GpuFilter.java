/*
 * Stand-in for a GPU-image style filter (GL can't run on this JVM): keeps its intensity and
 * counts the frames it was given.
 */
package com.netease.vcloud.video.effect.vcloud.advanced.gpuimage;

public class GpuFilter {
    public float intensity;
    public int frames;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void apply(byte[] rgba, int width, int height) {
        frames++;
    }
}
