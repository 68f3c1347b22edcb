/*
 * Groups plain mutable holders for tuning values. NetOptionalParam carries P2P and tunnel
 * switches, bandwidth and loss thresholds and an RTT range per network kind. The video and audio
 * holders carry a CodecBitrate rule per network kind, and audio also has up and down weights.
 * Every field is public, unvalidated and starts at null or zero, so readers must null-check each
 * sub-object before use.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * Optional network, audio and video parameters the channel server sends with its join reply.
 */
public final class RtcConfig {
    /**
     * Private, so RtcConfig serves only as a namespace for its nested classes.
     */
    private RtcConfig() {
    }

    /** operation: 0 replace, 1 cap, 2 floor; value in bps. */
    public static final class CodecBitrate {
        public int operation;
        public int value;
    }

    public static final class NetOptionalParam {
        public P2PStatus p2p;
        public DTunnel dTunnel;
        public Threshold threshold;
        public RttRange rtt2G;
        public RttRange rtt3G;
        public RttRange rtt4G;
        public RttRange rttWifi;

        public static final class P2PStatus {
            public boolean enable;
        }

        public static final class DTunnel {
            public boolean enable;
        }

        public static final class Threshold {
            public int bandwidthThreshold;
            public int packetLossThreshold;
        }

        /**
         * NetController.setThresholds takes these as separate per-network maxima and lows, storing
         * them in wifi, 4G, 3G, 2G order.
         */
        public static final class RttRange {
            public int max;
            public int min;
        }
    }

    public static final class VideoOptionalParam {
        public CodecBitrate bitrateCellular;
        public CodecBitrate bitrateEthernet;
        public CodecBitrate bitrateWifi;
    }

    public static final class AudioOptionalParam {
        public CodecBitrate bitrate2G;
        public CodecBitrate bitrate3G;
        public CodecBitrate bitrate4G;
        public CodecBitrate bitrateWifi;
        public Weight weight;

        /**
         * AudioController.setWeights applies these as percentages around the target bitrate; with
         * target 16000 and both weights 10, low becomes 14400 and high 17600, each clamped to the
         * min and max bitrates.
         */
        public static final class Weight {
            public int up;
            public int down;
        }
    }
}
