/*
 * Checks the singleton BitrateController: a video bitrate range derived from network type and
 * resolution under a Wi-Fi cap, audio limits for one audio setting, and the listener calls that
 * each change causes. The controller is initialised with a cap option, given a network type,
 * resolution and audio config, then asked for its ranges. Listener notifications are only checked
 * after the main looper is drained, and release() is called at the end so the shared instance does
 * not carry state into other tests.
 */
package com.netease.nrtc.utility.bitrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BitrateControllerTest {
    @Test
    public void videoRangeAudioLimitsAndListeners() {
        RtcConfig.VideoOptionalParam video = new RtcConfig.VideoOptionalParam();
        video.bitrateWifi = new RtcConfig.CodecBitrate();
        video.bitrateWifi.operation = 1; // cap
        video.bitrateWifi.value = 400000;
        BitrateController c = BitrateController.getInstance();
        c.init(RuntimeEnvironment.getApplication(), null, null, video);
        List<String> changes = new ArrayList<>();
        // Each notification is recorded as "network/audio/video" flags; the boolean argument is
        // passed through as given.
        c.updateListener((net, audio, v) -> changes.add(net + "/" + audio + "/" + v), true);

        c.setNetworkType(20); // wifi: video level 2
        c.setVideoResolution(640, 480); // 550k * 90% = 495k, capped at 400k
        BitrateRange range = c.computeBitrate();
        // With high capped at 400000, low is 40% of it (160000) and middle is 80% (320000).
        assertEquals(160000, range.low);
        assertEquals(320000, range.middle);
        assertEquals(400000, range.high);

        // This audio setting yields 32000 low and 48000 for both middle and high.
        c.setAudioConfig(true, false);
        BitrateRange audio = c.getBitrateLimits();
        assertEquals(32000, audio.low);
        assertEquals(48000, audio.middle);
        assertEquals(48000, audio.high);

        // The three calls above arrive in order: the network change (true/false/false), then video
        // (false/false/true), then audio (false/true/false).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true/false/false, false/false/true, false/true/false]", changes.toString());
        c.release();
    }
}
