/*
 * Tests the video receive path: unpacking each packet version into an EncodedFrame, ordering
 * frames in a JitterBuffer, and a VideoReceiver that decodes, renders and counts pushed packets. A
 * shared pool of EncodedFrames is given to each receiver. The main looper is driven by hand so
 * that listener callbacks get delivered. The last test calls setSharedEglContext from a second
 * thread while the receiver's worker is running, and checks that the call returns and the renderer
 * is attached again.
 */
package com.netease.nrtc.video.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nrtc.base.pool.ObjectPool;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.JitterBuffer;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.packet.VideoPacketUnpacker;
import com.netease.nrtc.video.render.InternalVideoRender;
import com.netease.nrtc.video.session.SessionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoReceiverTest {
    /**
     * The pool allocates a frame with a data array of the requested size, and measures a pooled
     * frame by that array's length.
     */
    static final ObjectPool<EncodedFrame> POOL = new ObjectPool<EncodedFrame>(16) {
        protected EncodedFrame create(int size) {
            return new EncodedFrame(size);
        }

        protected int capacityOf(EncodedFrame f) {
            return f.data.length;
        }
    };

    /** A version 1/2 packet: 24-byte header, then the payload. rot is the raw rotation byte. */
    static byte[] packet(int w, int h, boolean key, int rot, int pts, byte[] payload) {
        // Header order: header length 24 (int), a long 1, width and height (shorts), then the
        // bytes 15, 0, key flag and rotation, and pts (int). That is 4+8+2+2+1+1+1+1+4 = 24 bytes.
        return ByteBuffer.allocate(24 + payload.length).putInt(24).putLong(1).putShort((short) w).putShort((short) h)
                .put((byte) 15).put((byte) 0).put((byte) (key ? 1 : 0)).put((byte) rot).putInt(pts).put(payload).array();
    }

    @Test
    public void packetsOfEachVersionUnpack() {
        VideoPacketUnpacker u = new VideoPacketUnpacker();
        EncodedFrame f = new EncodedFrame(64);
        // The version-0 layout is a 5 (int), a long 1, width 320 and height 240 (ints), then a
        // 5-byte payload: 4+8+4+4+5 = 25 bytes in all.
        byte[] v0 = ByteBuffer.allocate(25).putInt(5).putLong(1).putInt(320).putInt(240).put(new byte[]{0, 0, 0, 1, 0x65}).array();
        assertEquals(25, u.unpackVer0(v0, 25, f));
        assertEquals(320, f.width);
        byte[] v1 = packet(640, 360, true, 1, 90, new byte[]{9, 9});
        // The returned 26 is the whole packet: 24-byte header + 2-byte payload.
        assertEquals(26, u.unpackVer1(v1, v1.length, f));
        // Version 1 leaves rotation at 0 for raw byte 1, while version 2 below turns the same byte
        // into 90.
        assertEquals(0, f.rotation);
        assertEquals(1, f.keyFlag);
        assertEquals(90, f.presentationTime);
        assertEquals(26, u.unpackVer2(v1, v1.length, f));
        assertEquals(90, f.rotation);
        // A length of 10 is shorter than the 24-byte header, so unpacking reports -1.
        assertEquals(-1, u.unpackVer2(v1, 10, f));
    }

    @Test
    public void jitterBufferOrdersFramesAndDropsLateOnes() {
        // Inserted out of order as 3, 1, 2, the frames come back in ascending timestamp order.
        JitterBuffer jb = new JitterBuffer(1, null);
        for (long ts : new long[]{3, 1, 2}) {
            EncodedFrame f = new EncodedFrame(1);
            f.timestamp = ts;
            jb.insert(f);
        }
        assertEquals(1, jb.pollDirect().timestamp);
        EncodedFrame late = new EncodedFrame(1);
        jb.insert(late); // timestamp 0, older than the frame handed out
        assertTrue(jb.hasDiscarded());
        // The late frame is handed back as the same object, so the caller can reuse or release it.
        assertEquals(late, jb.takeDiscarded());
        assertEquals(2, jb.pollDirect().timestamp);
        assertEquals(3, jb.pollDirect().timestamp);
    }

    @Test
    public void receivedFramesAreDecodedRenderedAndCounted() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        SessionListener listener = new SessionListener() {
            public void onFirstFrameReceived(long s) {
                events.add("received");
            }

            public void onFrameDecoded(long ts) {
            }

            public void onRotationChanged(long s, int r) {
            }

            public void onFirstFrameRendered(long s) {
                events.add("rendered");
            }

            public void onResolutionChanged(long s, int w, int h, int r) {
                events.add(w + "x" + h);
            }

            public void onRemoteStatus(long s, boolean status, String info) {
            }
        };
        // The fifth argument is the session id; the last test shows it as the renderer's attached
        // session.
        VideoReceiver r = new VideoReceiver(RuntimeEnvironment.getApplication(), null, POOL, listener, 5, 2);
        r.setEnabled(true);
        r.setMirrored(true);
        r.attachRenderer(new InternalVideoRender(), false, 0);
        // Three packets with pts 66, 132 and 198, pushed with timestamps 10, 20 and 30; only the
        // first is a key frame.
        for (int i = 1; i <= 3; i++) {
            byte[] p = packet(320, 240, i == 1, 0, i * 66, new byte[]{1, 2, 3});
            r.pushFrame(i * 10, p, p.length);
        }
        // Polls up to 200 rounds, advancing the looper 20 ms each, until the viewport's second
        // value reaches 3 and three events are recorded.
        for (int i = 0; i < 200 && (r.getViewport()[1] < 3 || events.size() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertArrayEquals(new int[]{3, 3}, r.getViewport());
        assertEquals("[received, rendered, 320x240]", events.toString());
        r.startRendering();
    }

    @Test
    public void aNewSharedEglContextReattachesTheRendererWhileTheWorkerRuns() throws Exception {
        VideoReceiver r = new VideoReceiver(RuntimeEnvironment.getApplication(), null, POOL, null, 6, 2);
        r.setEnabled(true);
        InternalVideoRender view = new InternalVideoRender();
        r.attachRenderer(view, false, 0);
        byte[] p = packet(320, 240, true, 0, 66, new byte[]{1, 2, 3});
        r.pushFrame(10, p, p.length); // starts the worker thread
        Thread t = new Thread(() -> r.setSharedEglContext(new EglBase.Context(null)));
        t.setDaemon(true);
        t.start();
        // join waits at most 3 s; a thread still alive after that means the call blocked while the
        // worker ran.
        t.join(3000);
        assertFalse(t.isAlive());
        // The renderer is attached again under session 6 after the context change.
        assertEquals(6, view.getAttachedSession());
        r.startRendering();
    }
}
