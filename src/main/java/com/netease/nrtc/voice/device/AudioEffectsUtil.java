package com.netease.nrtc.voice.device;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;

/**
 * Whether the platform echo canceller and noise suppressor exist, and whether to use them
 * (not when the device config blacklists them).
 */
public final class AudioEffectsUtil {
    private AudioEffectsUtil() {
    }

    public static boolean isAecSupported() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isNsSupported() {
        return NoiseSuppressor.isAvailable();
    }

    public static boolean isAecEnabled() {
        return !ConfigManager.getBoolean(ConfigKeys.hwAecBlacklistKey);
    }

    public static boolean isNsEnabled() {
        return !ConfigManager.getBoolean(ConfigKeys.hwNsBlacklistKey);
    }
}
