/*
 * Tests AudioRecorder against Robolectric's AudioRecord shadow, feeding it a scripted microphone
 * source. Captured blocks reach a data callback. Lifecycle events go to a listener that logs them
 * into a list shared by both tests. A stall is simulated by switching the source to return no data
 * and then advancing main-looper time, so that the recorder's periodic check can report the device
 * as frozen. Without the record-audio permission, startRecording fails after reporting init and
 * error.
 */
package com.netease.nrtc.voice.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.netease.nrtc.voice.device.AudioCaptureDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    /**
     * Copy-on-write because callbacks can arrive from the recording thread while the test thread
     * reads the list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final AudioCaptureDevice.AudioCaptureEvents listener = new AudioCaptureDevice.AudioCaptureEvents() {
        public void onRecordInit() {
            events.add("init");
        }

        public void onRecordStart() {
            events.add("start");
        }

        public void onRecordStop() {
            events.add("stop");
        }

        public void onRecordError(String message) {
            events.add("error");
        }

        public void onRecordFrozen(String message) {
            events.add("frozen");
        }
    };

    /** The microphone shadow's source: 10 ms of PCM per read, or nothing (a stalled device). */
    static void micDelivers(boolean data) {
        // The sleep paces reads like a real device; an interrupted read returns 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return data ? size : 0;
            }
        });
    }

    @Test
    public void tenMillisecondBlocksReachTheCallbackAndAStalledMicIsReportedFrozen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<Integer> blocks = new CopyOnWriteArrayList<>();
        micDelivers(true);
        // The data callback records only each block's byte count.
        AudioRecorder recorder = new AudioRecorder(app, (ByteBuffer data, int bytes, int rate, int channels, long ts) ->
                blocks.add(bytes), listener);
        // The arguments here are 48000 Hz and mono, matching the block size asserted below.
        assertTrue(recorder.startRecording(1, 48000, 1));
        for (int i = 0; i < 100 && blocks.size() < 3; i++) {
            Thread.sleep(10);
        }
        // 48000 Hz × 10 ms = 480 samples, × 2 bytes each = 960 bytes.
        assertEquals(960, (int) blocks.get(0)); // 480 mono 16-bit samples
        micDelivers(false);
        // Gives the recording thread time to start reading from the stalled source.
        Thread.sleep(50);
        // Six rounds of 2 s give the watchdog 12 s of looper time in which to see no data.
        for (int i = 0; i < 6; i++) { // the watchdog checks every 2 s on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(30);
        }
        recorder.stopRecording();
        // frozen must come after start and before stop, with no error in between.
        assertEquals("[init, start, frozen, stop]", events.toString());
    }

    @Test
    public void withoutPermissionRecordingFails() {
        // No permission is granted in this test, and the null data callback is never reached
        // because recording fails.
        AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication(), null, listener);
        assertEquals(false, recorder.startRecording(1, 48000, 1));
        assertEquals("[init, error]", events.toString());
    }
}
