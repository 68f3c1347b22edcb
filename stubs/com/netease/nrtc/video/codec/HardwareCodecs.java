/*
 * Stand-in for the hardware codec probe: asks the platform's MediaCodecList for an H.264
 * decoder (on this host, Robolectric's list, empty unless a test adds one).
 */
package com.netease.nrtc.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.netease.nrtc.video.session.CodecFallback;

public final class HardwareCodecs {
    private static Boolean decoderFound;

    private HardwareCodecs() {
    }

    public static synchronized boolean isDecoderSupported() {
        if (decoderFound == null) {
            reload();
        }
        return decoderFound && CodecFallback.isHardwareEnabled();
    }

    public static synchronized void reload() {
        decoderFound = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            for (String type : info.getSupportedTypes()) {
                decoderFound |= !info.isEncoder() && "video/avc".equalsIgnoreCase(type);
            }
        }
    }
}
