package com.netease.nrtc.video.packet;

/** Codec types by decoder name: ffmpeg 1, openh264 2, hw_h264 4, i420 8; unknown names give 1. */
public final class VideoFormats {
    private VideoFormats() {
    }

    public static int codecTypeOf(String name) {
        if ("openh264".equals(name)) {
            return 2;
        } else if ("hw_h264".equals(name)) {
            return 4;
        } else if ("i420".equals(name)) {
            return 8;
        }
        return 1;
    }
}
