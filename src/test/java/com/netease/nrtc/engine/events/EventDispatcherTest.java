/*
 * Pushes every public event entry of an EventDispatcher, in join-to-leave order, through a proxy
 * handler that keeps the last arguments per method name. The test then waits for the stats report,
 * runs eleven idle seconds of looper time and leaves the channel. It checks that the set of method
 * names the handler received equals the full set of IRtcEventHandler method names. Two spot checks
 * read the stored arguments.
 */
package com.netease.nrtc.engine.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.net.auth_result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    @Test
    public void everyCallbackWatchdogAndStatsPollReachTheHandler() throws Exception {
        // Keyed by method name, so a later call with the same name replaces the earlier arguments.
        // The onDeviceEvent check relies on this by reading the last device event.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        IRtcEventHandler handler = (IRtcEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRtcEventHandler.class}, (p, m, args) -> {
                    // Methods without parameters arrive with null args. These are stored as an
                    // empty array because ConcurrentHashMap rejects null values.
                    calls.put(m.getName(), args == null ? new Object[0] : args);
                    // Every handler method is called for its effect only, so null is returned as
                    // the result.
                    return null;
                });
        EventDispatcher d = new EventDispatcher(RuntimeEnvironment.getApplication(), handler);
        auth_result joined = new auth_result();
        joined.code = 200;
        d.joinStarted();
        d.onJoinedChannel(joined);
        d.onCallEstablished();
        d.onVoiceSendError();
        d.onUserJoined(7);
        d.onUserLeave(7, null, 1);
        d.onNetworkQuality(7, 2, null);
        d.onProtocolIncompatible(3);
        d.onAudioDeviceChanged(1, Collections.emptySet());
        d.onUserMuteAudio(7, true);
        d.onUserCamera(7, false);
        d.onUserVideoState(7, 2);
        d.onFirstVideoFrameAvailable(7);
        d.onAudioDeviceEvent(1, "mic");
        d.onVideoFpsReported(7, 15);
        d.onFirstVideoFrameRendered(7);
        d.onVideoFrameResolutionChanged(7, 0, 640, 360);
        d.onTakeSnapshotResult(7, true, "/s.jpg");
        d.onVideoCapturerStarted(true);
        d.onVideoCapturerStopped();
        d.onConnectionTypeChanged(20);
        d.onVideoDeviceEvent(2, "camera");
        d.onReportSpeaker(1, new long[]{7}, new int[]{50}, 50);
        d.onAudioMixingEvent(0);
        d.onLowStorageSpaceWarning(1024);
        d.onAVRecordingCompletion(7, "/a.mp4");
        d.onAudioRecordingCompletion("/a.aac");
        // Nothing above calls onSessionStats by name, so this waits until the dispatcher itself
        // reports it.
        idleUntil(() -> calls.containsKey("onSessionStats"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // no activity: watchdog fires
        d.leave();
        // Leaving is asynchronous, so the test waits for onLeaveChannel before release.
        idleUntil(() -> calls.containsKey("onLeaveChannel"));
        d.release();

        TreeSet<String> all = new TreeSet<>();
        // getMethods also returns methods inherited from super-interfaces. The TreeSet merges
        // overloaded names and makes the comparison ignore order.
        for (Method m : IRtcEventHandler.class.getMethods()) {
            all.add(m.getName());
        }
        // Equality works both ways: every handler method name was received, and nothing outside
        // the interface was recorded.
        assertEquals(all, new TreeSet<>(calls.keySet()));
        assertEquals(true, calls.get("onUserMuteVideo")[1]); // camera off: video muted
        assertEquals(3102, calls.get("onDeviceEvent")[0]); // the last one: video device event 2
    }

    /**
     * Up to 200 rounds of a looper idle and a 10 ms sleep, about 2 s. Unlike the other polling
     * helpers, it fails the test if the condition still does not hold.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
