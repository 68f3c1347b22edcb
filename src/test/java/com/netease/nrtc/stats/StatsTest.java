/*
 * Tests three parts of statistics gathering under Robolectric: flattening a JSON document by
 * chosen root keys, CPU sampling, and building a report and posting it over HTTP. The upload test
 * starts a local stub server, points the static StatsUploader.server at it, and reads back the
 * posted body. The CPU test drives the main looper by hand, because the monitor's sampling only
 * advances as that looper runs.
 */
package com.netease.nrtc.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.LongSparseArray;

import com.netease.nrtc.engine.core.EngineContext;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.utility.json.JsonMapParser;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @Test
    public void jsonIsFlattenedByRootKeysLaterKeyWins() throws Exception {
        // Only the listed roots "a" and "b" are merged, in that order, so "x" is 1 from "a" and
        // then overwritten by 3 from "b". "y" survives as 2, and "z" is dropped because its root
        // "c" is not listed.
        Map<String, Object> m = new JsonMapParser(Arrays.asList("a", "b"), null)
                .parseStream(new ByteArrayInputStream("{\"a\":{\"x\":1,\"y\":2},\"b\":{\"x\":3},\"c\":{\"z\":4}}".getBytes()));
        assertEquals(3, m.get("x"));
        assertEquals(2, m.get("y"));
        assertFalse(m.containsKey("z"));
    }

    @Test
    public void cpuIsSampledTwiceFromProc() throws Exception {
        CpuMonitor monitor = new CpuMonitor();
        monitor.start();
        // Up to 100 rounds, each advancing main-looper time by 20 ms and sleeping 10 ms, until
        // lastTotalTimes is filled; the assert below fails if that never happens.
        for (int i = 0; i < 100 && monitor.lastTotalTimes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertFalse(monitor.lastTotalTimes.isEmpty());
        // A percentage is expected, so a first reading must fall in [0, 100).
        assertTrue(monitor.getTotalCpuUsage() >= 0 && monitor.getTotalCpuUsage() < 100);
    }

    @Test
    public void reportIsBuiltAndPostedToTheStatsServer() throws Exception {
        EngineContext.context = RuntimeEnvironment.getApplication();
        List<String> received = new CopyOnWriteArrayList<>();
        StubServer stub = new StubServer();
        // The handler keeps every posted body as UTF-8 text; the list is copy-on-write because the
        // server calls it on its own thread.
        stub.route("/statistic/realtime/sdkinfo", r -> {
            received.add(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
            return null;
        });
        // Port 0 lets the system choose a free port, which is then read back into the upload
        // address.
        HttpServer http = StubServer.start(0, stub);
        StatsUploader.server = "http://127.0.0.1:" + http.getAddress().getPort();
        StatsReport report = new StatsReport();
        report.cid = 9;
        report.uid = 7;
        report.rtt = new int[]{40, 60};
        VoiceRxStatistics voice = new VoiceRxStatistics();
        voice.normalPacketCountPeriod = 90;
        voice.gapPacketCountPeriod = 6;
        voice.plcPacketCountPeriod = 4;
        LongSparseArray<VoiceRxStatistics> peers = new LongSparseArray<>();
        peers.put(8L, voice);
        // The peer statistics go in as an Object array holding a LongSparseArray keyed by peer id
        // 8.
        report.audioStats = new Object[]{peers};

        // run() is called directly, so the upload finishes on the test thread before the body is
        // read at index 0.
        new UploadTask(null, report.toJson()).run();
        http.stop(0);
        JSONObject json = new JSONObject(received.get(0));
        assertEquals(9, json.getLong("cid"));
        // The first audio entry's "c" array starts with the period's packet total: 90 normal + 6
        // gap + 4 PLC = 100.
        assertEquals(100, json.getJSONObject("rx").getJSONArray("audio").getJSONObject(0).getJSONArray("c").getInt(0));
        // Both rtt samples are written unchanged into the "tx" object, in order.
        assertEquals("[40,60]", json.getJSONObject("tx").getJSONArray("rtt").toString());
    }
}
