/*
 * Holds the mutable inputs for video bitrate that BitrateController changes and computeBitrate
 * reads; it has no locking of its own.
 */
package com.netease.nrtc.utility.bitrate;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.video.session.CodecFallback;

/**
 * Video 的码率调控
 */
public final class BitrateState {
    // 视频码率的调整
    int width;          //<<-控制视频码率的因素
    int height;         //<<-控制视频码率的因素
    byte level;           //<<-控制视频码率的因素
    int offset;           //<<-控制视频码率的因素
    int minPercent;       //<<-控制视频码率的因素
    int maxPercent;       //<<-控制视频码率的因素
    RtcConfig.CodecBitrate cellularBitrate; //<<-控制视频码率的因素
    RtcConfig.CodecBitrate wifiBitrate;     //<<-控制视频码率的因素
    RtcConfig.CodecBitrate ethernetBitrate; //<<-控制视频码率的因素

    /**
     * Defaults are 176x144, mid quality level 2, no offset, 40..80 percent and no per-network
     * overrides.
     */
    BitrateState() {
        this.width = 176;
        this.height = 144;
        this.level = 2;
        this.offset = 0;
        this.minPercent = 40;
        this.maxPercent = 80;
        this.cellularBitrate = null;
        this.wifiBitrate = null;
        this.ethernetBitrate = null;
    }

    /**
     * Maps network type to quality level: 10 gives 3, 20 gives 2, and 30, 40 and 50 give 1. Any
     * other value keeps the previous level.
     */
    final void setLevelFor(int networkType) {
        // 视频码率的判断，是根据网络质量一同进行的，此处是和网络类型对应的好的网络对应的视频质量等级；
        switch (networkType) {
            case 10:
                this.level = 3;
                break;

            case 20:
                this.level = 2;
                break;

            case 30:
            case 40:
            case 50:
                this.level = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Delegates to CodecFallback, so the levels used by computeBitrate follow its mapping from
     * width and height.
     */
    final int getResolutionLevel()
    {
        return CodecFallback.getResolutionLevel(width, height);
    }
}
