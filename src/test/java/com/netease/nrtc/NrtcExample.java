/*
 * A single Robolectric test that runs engine pieces one after another on inputs read from nrtc.*
 * system properties and prints one labelled line per step instead of asserting. A StubServer on a
 * free loopback port serves the remote device config and records stats posts, so the config store
 * and stats uploader reach it at base. Steps share one Application and one main looper, which is
 * advanced by hand between steps. Package-private types are built and filled through the
 * reflective make and set helpers.
 */
package com.netease.nrtc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.util.LongSparseArray;

import com.netease.nrtc.base.pool.ObjectPool;
import com.netease.nrtc.engine.core.EngineContext;
import com.netease.nrtc.engine.events.Command;
import com.netease.nrtc.engine.events.EventDispatcher;
import com.netease.nrtc.engine.events.Listener;
import com.netease.nrtc.engine.events.ServerConfig;
import com.netease.nrtc.engine.events.SignalingManager;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.net.auth_result;
import com.netease.nrtc.stats.CpuMonitor;
import com.netease.nrtc.stats.StatsUploader;
import com.netease.nrtc.utility.bitrate.BitrateController;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;
import com.netease.nrtc.utility.json.JsonMapParser;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.camera.Camera1Capturer;
import com.netease.nrtc.video.capture.CaptureListener;
import com.netease.nrtc.video.capture.CapturerObserver;
import com.netease.nrtc.video.channel.VideoReceiver;
import com.netease.nrtc.video.render.InternalVideoRender;
import com.netease.nrtc.video.session.SessionListener;
import com.netease.nrtc.voice.device.AudioCaptureDevice;
import com.netease.nrtc.voice.device.record.AudioRecorder;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.vcloud.VcloudVideoEffect;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Calls each job of the engine parts on input from -D properties and prints the results.
 * Package-private parts (PeerState, StatsReport, UploadTask, CpuMonitor's constructor) are
 * reached by reflection, standing where the missing engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class NrtcExample {
    /**
     * Looks up the "nrtc."-prefixed property. For example, -Dnrtc.frames=5 turns the default of
     * "3" into "5", and an unset property returns def.
     */
    static String arg(String name, String def) {
        return System.getProperty("nrtc." + name, def);
    }

    /**
     * Each of the up to 300 rounds advances the main looper's clock by 20 ms and sleeps 10 ms of
     * real time: at most about 6 s of looper time and 3 s of real time. A timeout returns without
     * failing, so the printed output shows whatever had happened.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Finds the constructor with exactly these parameter types, so primitives must be given as
     * boolean.class or int.class while args are boxed values. Access is forced so non-public
     * constructors can be called.
     */
    static Object make(String cls, Class<?>[] types, Object... args) throws Exception {
        Constructor<?> c = Class.forName(cls).getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    /**
     * Looks only at fields declared on the object's own runtime class. A field inherited from a
     * superclass would throw NoSuchFieldException.
     */
    static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This static is assigned first, ahead of every engine object this method creates.
        EngineContext.context = app;
        StubServer stub = new StubServer();
        List<String> posted = new CopyOnWriteArrayList<>();
        // Records the UTF-8 body of every post to the stats path; step 5 prints the list.
        stub.route("/statistic/realtime/sdkinfo", r -> posted.add(new String(r.body, StandardCharsets.UTF_8)));
        String remoteConfig = arg("config", "{\"common\":{\"video.hw_decoder.texture\":true,\"video.decoder\":\"openh264\"}}");
        stub.route("/nrtc.json", r -> new StubServer.Page(remoteConfig));
        // Port 0 lets the system choose a free port, which the next line reads back to build base.
        HttpServer http = StubServer.start(0, stub);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();

        // 1. Signalling between two peers (the transport joins them directly).
        List<String> heard = new CopyOnWriteArrayList<>();
        // An array lets each listener reach the other peer through peers[1 - self] once both have
        // been built.
        SignalingManager[] peers = new SignalingManager[2];
        for (int i = 0; i < 2; i++) {
            final int self = i;
            peers[i] = new SignalingManager(new Listener() {
                public void onMessage(String m, long uid) {
                    // The message goes straight into the other peer's onReceive with sender uid
                    // self + 1. So peer 0 speaks as uid 1 and peer 1 as uid 2, matching the
                    // recipient list [2] used below.
                    peers[1 - self].onReceive(m, self + 1);
                }

                public void onKeyFrameRequested(long uid) {
                    heard.add("key-frame request from " + uid);
                }

                public void onMuteChanged(long uid, boolean mute) {
                    heard.add("mute " + mute + " from " + uid);
                }

                public void onCameraChanged(long uid, boolean camera) {
                    heard.add("camera " + camera + " from " + uid);
                }

                public void onModeChanged(long uid, int mode) {
                    heard.add("mode " + mode + " from " + uid);
                }
            });
            peers[i].start();
        }
        // The three constructor arguments default to true, false and 2 and can be overridden
        // through nrtc.mute, nrtc.camera and nrtc.mode.
        Object state = make("com.netease.nrtc.engine.events.PeerState", new Class<?>[]{boolean.class, boolean.class, int.class},
                Boolean.parseBoolean(arg("mute", "true")), Boolean.parseBoolean(arg("camera", "false")), Integer.parseInt(arg("mode", "2")));
        // The method is looked up with the runtime class of the reflectively built state.
        // getMethod only finds public methods, so send must be public.
        Method send = SignalingManager.class.getMethod("send", Command.class, state.getClass(), List.class);
        for (Command c : new Command[]{Command.SYNC_AUDIO_MUTE, Command.SYNC_VIDEO_CAMERA, Command.SYNC_MODE, Command.REQ_VIDEO_KEY_FRAME}) {
            send.invoke(peers[0], c, state, new ArrayList<>(Arrays.asList(2L)));
        }
        // A fixed pause rather than a wait on a count, so J1 prints whatever peer 2 had heard by
        // then.
        Thread.sleep(300);
        System.out.println("J1 signalling, peer 2 heard: " + heard);

        // 2. The channel server's join reply.
        ServerConfig reply = new ServerConfig(arg("joinReply", "{\"code\":200,\"cid\":42,\"token\":\"t1\","
                + "\"ips\":{\"turnaddrs\":[[\"127.0.0.1:3478\"]]},\"config\":{\"video\":[{\"op\":\"upper\",\"rate\":400000,\"net\":\"wifi\"}]}}"));
        // These fields come from the join reply JSON, which nrtc.joinReply can replace. With no
        // "desc" in the default reply, desc prints as parsed from nothing.
        System.out.println("J2 join reply: code=" + reply.code + " desc=" + reply.desc + " cid=" + reply.cid + " token=" + reply.token
                + " turn=" + reply.turnAddrs);

        // 3. Bitrate control.
        BitrateController bitrate = BitrateController.getInstance();
        // The controller starts from the net, audio and video option groups parsed out of the join
        // reply above.
        bitrate.init(app, reply.netOptionalParam, reply.audioOptionalParam, reply.videoOptionalParam);
        List<String> changes = new ArrayList<>();
        bitrate.updateListener((net, audio, video) -> changes.add("net=" + net + " audio=" + audio + " video=" + video), true);
        bitrate.setNetworkType(Integer.parseInt(arg("network", "20")));
        bitrate.setVideoResolution(Integer.parseInt(arg("width", "640")), Integer.parseInt(arg("height", "480")));
        bitrate.setAudioConfig(true, false);
        // Runs everything the controller posted to the main looper, so changes holds the
        // listener's calls before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("J3 bitrate: video [min, max, base]=" + bitrate.computeBitrate() + " audio [min, target, max]="
                + bitrate.getBitrateLimits() + " listener told " + changes);
        // The controller is a shared instance from getInstance, so it is released once this step
        // is done.
        bitrate.release();

        // 4. Device-config store: remote JSON served here, cached, read at the next init.
        ConfigManager.init(app, base + "/nrtc.json");
        // Fixed 500 ms of real time for the first init to fetch the JSON from the stub; nothing
        // checks that the fetch finished.
        Thread.sleep(500);
        ConfigManager.reset();
        ConfigManager.init(app, base + "/nrtc.json");
        System.out.println("J4 config: video.decoder=" + ConfigManager.get(ConfigKeys.videoDecoderKey) + " hw_decoder.texture="
                + ConfigManager.getBoolean(ConfigKeys.hwDecoderTextureKey) + " audio.codec \"aac\" accepted="
                + (ConfigKeys.convert("audio.codec", "aac") != null));

        // 5. JSON to flat map, CPU sampling, the stats report posted here.
        System.out.println("J5 flat map: " + new JsonMapParser(Arrays.asList("common"), null)
                .parseStream(new ByteArrayInputStream(remoteConfig.getBytes(StandardCharsets.UTF_8))));
        // The no-argument constructor is reached through make so a new monitor can be built here.
        CpuMonitor cpu = (CpuMonitor) make("com.netease.nrtc.stats.CpuMonitor", new Class<?>[0]);
        cpu.start();
        Thread.sleep(200); // real time between the two /proc reads
        // Ten rounds move the main looper forward 200 ms in total, alongside 200 ms of real sleep,
        // so looper-driven sampling and wall-clock readings both move on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("J5 cpu: total " + cpu.getTotalCpuUsage() + "% app " + cpu.getAppCpuUsage() + "% freq " + cpu.getCpuFreq());
        Object report = make("com.netease.nrtc.stats.StatsReport", new Class<?>[0]);
        set(report, "cid", reply.cid);
        set(report, "rtt", new int[]{40, 60});
        VoiceRxStatistics voice = new VoiceRxStatistics();
        // 95 normal and 5 gap packets make 100 packets in the period, 5 of them gaps. The stats
        // are filed under uid 2, the remote peer.
        voice.normalPacketCountPeriod = 95;
        voice.gapPacketCountPeriod = 5;
        LongSparseArray<VoiceRxStatistics> rx = new LongSparseArray<>();
        rx.put(2L, voice);
        set(report, "audioStats", new Object[]{rx});
        // toJson is declared on the report class and not reachable from here, so it is made
        // accessible and its result is handed to the upload task.
        Method toJson = report.getClass().getDeclaredMethod("toJson");
        toJson.setAccessible(true);
        // Points uploads at the stub. The UploadTask built next gets a null uploader and the JSON
        // string, and its run is called directly on this thread, so the post has been made by the
        // time posted is printed.
        StatsUploader.server = base;
        ((Runnable) make("com.netease.nrtc.stats.UploadTask", new Class<?>[]{StatsUploader.class, String.class},
                null, toJson.invoke(report))).run();
        System.out.println("J5 stats server received: " + posted);

        // 6. Engine events through EventDispatcher, the inactivity watchdog and the stats poll.
        List<String> callbacks = new CopyOnWriteArrayList<>();
        // The proxy answers every IRtcEventHandler method by appending the method name, plus the
        // argument list when there is one, to callbacks.
        IRtcEventHandler handler = (IRtcEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRtcEventHandler.class}, (p, m, a) -> callbacks.add(m.getName() + (a == null ? "" : Arrays.toString(a))));
        EventDispatcher events = new EventDispatcher(app, handler);
        auth_result joined = new auth_result();
        joined.code = 200;
        events.joinStarted();
        events.onJoinedChannel(joined);
        events.onUserJoined(2);
        events.onUserCamera(2, false);
        // Waits for the four calls above to reach the handler before moving the clock.
        idleUntil(() -> callbacks.size() >= 4);
        // Eleven seconds of looper time pass with no new events, giving time-driven callbacks
        // their turn before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        events.release();
        System.out.println("J6 events: " + callbacks);

        // 7. Video packets (protocol 2) through the receiver's jitter buffer to the decoder stand-in.
        List<String> video = new CopyOnWriteArrayList<>();
        // A frame pool built with 16 as its argument. create builds a frame of a requested size,
        // and capacityOf reports a pooled frame's size as its data array length.
        VideoReceiver receiver = new VideoReceiver(app, null, new ObjectPool<EncodedFrame>(16) {
            protected EncodedFrame create(int size) {
                return new EncodedFrame(size);
            }

            protected int capacityOf(EncodedFrame f) {
                return f.data.length;
            }
        }, new SessionListener() {
            public void onFirstFrameReceived(long s) {
                video.add("first frame received");
            }

            public void onFrameDecoded(long ts) {
                video.add("decode " + ts);
            }

            public void onRotationChanged(long s, int r) {
            }

            public void onFirstFrameRendered(long s) {
                video.add("first frame rendered");
            }

            public void onResolutionChanged(long s, int w, int h, int r) {
                video.add("resolution " + w + "x" + h);
            }

            public void onRemoteStatus(long s, boolean status, String info) {
            }
        }, 1, 2);
        receiver.setEnabled(true);
        receiver.setMirrored(true);
        // A fresh renderer is attached before any packet is pushed.
        receiver.attachRenderer(new InternalVideoRender(), false, 0);
        int frames = Integer.parseInt(arg("frames", "3"));
        for (int i = 1; i <= frames; i++) {
            // The layout is 4 + 8 + 2 + 2 + 1 + 1 + 1 + 1 + 4 + 3 = 27 bytes, exactly the
            // allocated size. The third single byte is 1 only for the first packet, and the last
            // int grows as 66, 132, 198 for frames 1 to 3.
            byte[] p = ByteBuffer.allocate(27).putInt(24).putLong(1).putShort((short) 320).putShort((short) 240).put((byte) 15)
                    .put((byte) 0).put((byte) (i == 1 ? 1 : 0)).put((byte) 0).putInt(i * 66).put(new byte[]{1, 2, 3}).array();
            // The first argument grows by 10 per packet: 10, 20, 30.
            receiver.pushFrame(i * 10, p, p.length);
        }
        // Waits until the second viewport counter, printed as "rendered", reaches the number of
        // pushed frames.
        idleUntil(() -> receiver.getViewport()[1] >= frames);
        System.out.println("J7 video: " + video + " [received, rendered]=" + Arrays.toString(receiver.getViewport()));
        receiver.startRendering();

        // 8. Microphone through Robolectric's AudioRecord shadow.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> mic = new CopyOnWriteArrayList<>();
        // Only the first three blocks are recorded, so J8 prints at most three entries however
        // many blocks arrive in the 100 ms.
        AudioRecorder recorder = new AudioRecorder(app, (data, bytes, rate, channels, ts) -> {
            if (mic.size() < 3) {
                mic.add(bytes + " bytes @" + rate + "Hz");
            }
        }, null);
        // The middle argument is the sample rate from nrtc.sampleRate, 48000 by default.
        recorder.startRecording(1, Integer.parseInt(arg("sampleRate", "48000")), 1);
        Thread.sleep(100);
        recorder.stopRecording();
        System.out.println("J8 microphone blocks: " + mic);

        // 8. Camera through Robolectric's camera shadow, as far as this JVM lets it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Registers camera id 0 with Robolectric's camera shadow so a camera is reported as
        // present when the capturer opens one.
        ShadowCamera.addCameraInfo(0, info);
        List<String> cam = new CopyOnWriteArrayList<>();
        Camera1Capturer camera = new Camera1Capturer();
        camera.init(app, false, new CaptureListener() {
            public void onStarted() {
                cam.add("started");
            }

            public void onStopped() {
                cam.add("stopped");
            }

            public void onError(int id) {
                cam.add("opening camera " + id);
            }

            public void onDataError(String msg) {
                cam.add(msg);
            }

            public void onWarning(String msg) {
                cam.add(msg);
            }
        }, null);
        camera.setObserver(new CapturerObserver() {
            public void onByteBufferFrameCaptured(byte[] d, int s, int w, int h, int r, int fps, int f, long t, boolean front) {
                cam.add("frame " + w + "x" + h);
            }

            public void onCapturerStarted(boolean ok) {
                cam.add("capturer started=" + ok);
            }

            public void onCapturerStopped() {
            }
        });
        camera.setFormat(640, 480, 15);
        // A fixed 500 ms of real time for camera callbacks before cam is printed.
        Thread.sleep(500);
        System.out.println("J8 camera: " + cam);

        // 8. Video filters through the GL stand-in.
        VcloudVideoEffect effect = new VcloudVideoEffect();
        effect.filterInitWithoutGLContext(app);
        // One RGBA pixel: grey 100 in each colour and alpha 255, which as a signed byte is -1.
        byte[] pixel = {100, 100, 100, (byte) 255};
        // This first pass runs before any filter type is chosen, and its result is discarded.
        effect.filterBufferToRGBA(VideoEffect.DataFormat.RGBA, pixel, 1, 1);
        // valueOf throws IllegalArgumentException if nrtc.filter is not a FilterType constant
        // name.
        effect.setFilterType(VideoEffect.FilterType.valueOf(arg("filter", "whiten")));
        byte[] out = effect.filterBufferToRGBA(VideoEffect.DataFormat.RGBA, pixel, 1, 1);
        // "& 0xff" turns the signed byte back into 0 to 255. For example, a result byte of -56
        // prints as 200.
        System.out.println("J8 filter " + arg("filter", "whiten") + ": grey " + (pixel[0] & 0xff) + " -> " + (out[0] & 0xff));
        effect.filterUnInit();
        // Zero delay stops the stub at once without waiting for open exchanges.
        http.stop(0);
    }
}
