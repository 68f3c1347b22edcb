/*
 * Two Peer listeners are wired so that whatever one SignalingManager sends is fed straight into
 * the other's onReceive under the sender's uid. The test sends four commands from peer a, loses
 * the first outgoing packet, and checks three things: all four commands reach b once, a's pending
 * tasks drain, and a hand-written message with an older serial changes nothing.
 */
package com.netease.nrtc.engine.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SignalingManagerTest {
    /** Records what a peer's listener is told; its transport hands messages to the other peer. */
    static class Peer implements Listener {
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Built in a field initializer, so the manager receives this Peer before other and ownUid
         * are set. The test fills both before calling start.
         */
        SignalingManager manager = new SignalingManager(this);
        Peer other;
        long ownUid;
        /**
         * Number of outgoing messages still to be swallowed; each dropped message lowers it by
         * one.
         */
        int dropNext;

        public void onMessage(String message, long userId) {
            if (dropNext > 0) {
                dropNext--;
                return;
            }
            // Delivery happens on the sending thread and is tagged with this peer's own uid, so b
            // sees a's messages as coming from uid 1.
            other.manager.onReceive(message, ownUid);
        }

        public void onKeyFrameRequested(long userId) {
            events.add("key:" + userId);
        }

        public void onMuteChanged(long userId, boolean mute) {
            events.add("mute:" + userId + ":" + mute);
        }

        public void onCameraChanged(long userId, boolean camera) {
            events.add("camera:" + userId + ":" + camera);
        }

        public void onModeChanged(long userId, int mode) {
            events.add("mode:" + userId + ":" + mode);
        }
    }

    /**
     * Reruns the check until it passes. Attempts i = 0 to 101 make 102 tries with 20 ms between,
     * about 2 s, and the last AssertionError is rethrown.
     */
    static void waitFor(Runnable check) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i > 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void statesReachPeerWithAckRetryAndStaleSerialsDropped() throws Exception {
        Peer a = new Peer();
        Peer b = new Peer();
        a.other = b;
        b.other = a;
        a.ownUid = 1;
        b.ownUid = 2;
        a.manager.start();
        b.manager.start();
        a.dropNext = 1; // the first mute packet is lost and must be resent after 300 ms
        a.manager.send(Command.SYNC_AUDIO_MUTE, new PeerState(true, false, 0), new ArrayList<>(Arrays.asList(2L)));
        a.manager.send(Command.SYNC_VIDEO_CAMERA, new PeerState(true, true, 0), new ArrayList<>(Arrays.asList(2L)));
        a.manager.send(Command.SYNC_MODE, new PeerState(true, true, 3), new ArrayList<>(Arrays.asList(2L)));
        // A key-frame request carries no state, so null is passed.
        a.manager.send(Command.REQ_VIDEO_KEY_FRAME, null, new ArrayList<>(Arrays.asList(2L)));
        // Exactly four events means the lost mute, once resent, is heard once and nothing is
        // delivered twice.
        waitFor(() -> assertEquals(4, b.events.size()));
        // The task list empties only after b's replies, sent back through b's listener, reach a.
        waitFor(() -> assertTrue(a.manager.pendingTasks.isEmpty()));
        // containsAll ignores order, which matters because the resent mute can arrive after the
        // other three.
        assertTrue(b.events.containsAll(Arrays.asList("mute:1:true", "camera:1:true", "mode:1:3", "key:1")));

        // A hand-written message from uid 1 carrying serial 0, older than the states b has already
        // accepted, must be ignored.
        b.manager.onReceive("{\"c\":2,\"v\":{\"serial\":0,\"mute\":false}}", 1);
        // A short real-time pause so any delivery of the stale message would have shown up before
        // the count is checked.
        Thread.sleep(100);
        assertEquals(4, b.events.size());
        a.manager.shutdown();
        b.manager.shutdown();
    }
}
