/*
 * Tests the static ConfigManager with two sources: a local file in the app's external "config"
 * directory, and a remote URL whose answer is cached in that directory under a name encoded from
 * the URL. Values are read through typed getters, and a value outside what a key allows is
 * dropped. Remote fetches run in the background; a cached file younger than 15 minutes is used
 * without fetching. A value fetched during init only takes effect after the next reset() and
 * init(). Each test ends by resetting the manager and stopping its stub server.
 */
package com.netease.nrtc.utility.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.nrtc.base.codec.StringCodec;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private HttpServer http;

    /**
     * Resetting the static manager keeps one test's settings out of the next, and the server is
     * stopped only if a test started one.
     */
    @After
    public void tearDown() {
        ConfigManager.reset();
        if (http != null) {
            http.stop(0);
        }
    }

    @Test
    public void localFileValuesAreTypedAndChecked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The file is written before init(), since init is where the local file is read.
        try (FileWriter w = new FileWriter(new File(ctx.getExternalFilesDir("config"), "nrtc.cfg"))) {
            w.write("{\"common\":{\"video.decoder\":\"openh264\",\"audio.codec\":\"aac\",\"video.hw_decoder.color\":\"21\"}}");
        }
        ConfigManager.init(ctx, null);
        assertEquals("openh264", ConfigManager.get(ConfigKeys.videoDecoderKey));
        assertFalse(ConfigManager.has(ConfigKeys.audioCodecKey)); // not an allowed codec
        // The string "21" in the file is read back as the int 21, so the default 0 goes unused.
        assertEquals(21, ConfigManager.getInt(ConfigKeys.hwDecoderColorKey, 0));
    }

    @Test
    public void remoteConfigIsCachedAndRefetchedAfter15Minutes() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AtomicInteger hits = new AtomicInteger();
        StubServer stub = new StubServer();
        stub.route("/nrtc.json", r -> {
            hits.incrementAndGet();
            return new StubServer.Page("{\"common\":{\"video.hw_decoder.texture\":true,"
                    + "\"audio.decoder.mime.blacklist\":[\"audio/x\",\"audio/y\"]}}");
        });
        http = StubServer.start(0, stub);
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/nrtc.json";
        // The cache file name comes from encoding the full URL, so a different port gives a
        // different cache file.
        File cache = new File(ctx.getExternalFilesDir("config"), StringCodec.encode(url));

        ConfigManager.init(ctx, url); // no cache yet: fetched in the background into the cache
        // Waits for exactly one request and a non-empty cache file before going on.
        waitFor(() -> hits.get() == 1 && cache.length() > 0);
        // The background fetch fills the cache but not this session's values, so the flag still
        // reads false.
        assertFalse(ConfigManager.getBoolean(ConfigKeys.hwDecoderTextureKey));

        ConfigManager.reset();
        ConfigManager.init(ctx, url); // read from the cache, which is fresh: no fetch
        assertTrue(ConfigManager.getBoolean(ConfigKeys.hwDecoderTextureKey));
        assertEquals(Arrays.asList("audio/x", "audio/y"), ConfigManager.getList(ConfigKeys.decoderMimeBlacklistKey));
        // A pause long enough for any unwanted background fetch to land; the count must still be
        // 1.
        Thread.sleep(300);
        assertEquals(1, hits.get());

        // Backdating the cache by 16 minutes pushes it past the 15-minute freshness window, so the
        // next init fetches again.
        cache.setLastModified(System.currentTimeMillis() - 16 * 60 * 1000);
        ConfigManager.reset();
        ConfigManager.init(ctx, url);
        waitFor(() -> hits.get() == 2);
    }

    /**
     * Polls up to 250 times at 20 ms intervals (about 5 s), then asserts once more so a timeout
     * fails the test.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
