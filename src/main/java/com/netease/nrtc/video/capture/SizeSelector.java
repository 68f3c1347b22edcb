/*
 * Picks the supported capture size or fps range closest to the requested value, scoring each
 * candidate by summed absolute differences.
 */
package com.netease.nrtc.video.capture;

import com.netease.nrtc.base.Size;

import java.util.Collections;
import java.util.List;

public final class SizeSelector {

    /** 计算最接近期望尺寸的capture size
     * current --> 最接近期望宽高的size
     * */
    public static Size nearestSize(List<Size> sizes, final int width, final int height) {
        // Collections.min throws on an empty list. For a target of 640x480, 640x360 scores 120 and
        // 800x600 scores 280, so 640x360 is chosen.
        return Collections.min(sizes, new DistanceComparator<Size>() {
            final int targetWidth = width;
            final int targetHeight = height;

            @Override
            int distance(Size size) {
                return Math.abs(targetWidth - size.width)
                        + Math.abs(targetHeight - size.height);
            }
        });
    }

    /**
     *  current --> 帧率范围最接近期望帧率的resolution
     * @param resolutions 候选的帧率范围（单位为帧率的1000倍）
     * @param frameRate 期望帧率
     * @return 最接近的帧率范围，没有则为null
     */
    public static Resolution nearestResolution(List<Resolution> resolutions, int frameRate) {

        // For 15 fps the target is 15000: [15000,30000] scores 15000 and [7000,15000] scores 8000,
        // so the second range wins. minDiff starts at 100 times the target, so an empty list or a
        // frameRate of 0 returns null.
        int target = frameRate * 1000;
        int minDiff = target * 100;
        Resolution best = null;
        for (Resolution range : resolutions) {
            int diff = Math.abs(target - range.minFps) + Math.abs(target - range.maxFps);
            if (diff < minDiff) {
                minDiff = diff;
                best = range;
            }
        }

        return best;
    }
}
