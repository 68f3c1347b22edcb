package com.netease.nrtc.video.session;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Codec choice rules: which codec types are hardware ones, whether hardware codecs may be used
 * (switched off after a hardware failure), and the resolution level (1..5) of a frame size.
 */
public final class CodecFallback {
    /** Codec type of the hardware H.264 codec (2 is the software one). */
    static final int HARDWARE_H264 = 4;
    public static final AtomicBoolean hardwarePreferred = new AtomicBoolean(false);
    private static final AtomicBoolean hardwareEnabled = new AtomicBoolean(true);

    private CodecFallback() {
    }

    public static boolean isHardwareCodec(int codecType) {
        return codecType == HARDWARE_H264;
    }

    public static void setHardwareEnabled(boolean enabled) {
        hardwareEnabled.set(enabled);
    }

    public static boolean isHardwareEnabled() {
        return hardwareEnabled.get();
    }

    /** 1 up to 176x144, 2 up to 320x240, 3 up to 640x480, 4 up to 1280x720, 5 above. */
    public static int getResolutionLevel(int width, int height) {
        int pixels = width * height;
        if (pixels <= 176 * 144) {
            return 1;
        } else if (pixels <= 320 * 240) {
            return 2;
        } else if (pixels <= 640 * 480) {
            return 3;
        } else if (pixels <= 1280 * 720) {
            return 4;
        }
        return 5;
    }
}
