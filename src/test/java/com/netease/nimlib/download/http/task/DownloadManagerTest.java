/*
 * Drives the DownloadManager singleton against a LocalFileServer that serves 300000 bytes
 * generated from a fixed seed. Each Task records its start, finish, pause and cancel callbacks
 * plus the last progress value. The tests check the file contents, the callback order and the
 * Range header values the server recorded. Between checks, waitFor drains the Robolectric main
 * looper, so anything the manager posts there runs while the test waits.
 */
package com.netease.nimlib.download.http.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.AppContext;
import com.netease.nimlib.LocalFileServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Seed 7 fills this buffer in setUp, so every run serves the same bytes and the file
     * comparisons are repeatable.
     */
    private final byte[] body = new byte[300000];
    private final DownloadManager manager = DownloadManager.getInstance();

    static final class Task extends DownloadInfo {
        /**
         * Only start, finish, pause and cancel are recorded, in arrival order; progress is kept
         * separately as its latest value.
         */
        final List<String> events = new ArrayList<>();
        long progress;

        Task(String url, File part, File target, long offset) {
            super(url, part.getPath(), target.getPath(), offset);
        }

        @Override public void onStart() { events.add("start"); }
        @Override public void onProgress(long p) { progress = p; }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onPause(long p) { events.add("pause"); }
        @Override public void onCancel() { events.add("cancel"); }
    }

    @Before
    public void setUp() {
        AppContext.set(RuntimeEnvironment.getApplication());
        new java.util.Random(7).nextBytes(body);
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep and a main-looper idle each round, about 10 s in
     * all. A timeout returns silently, so the assertions that follow report the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private byte[] read(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void oneDownloadWithProgressReachesEveryTarget() throws Exception {
        LocalFileServer server = new LocalFileServer(body, 0);
        File a = new File(dir.getRoot(), "a/file.bin");
        File b = new File(dir.getRoot(), "b/file.bin");
        // Both tasks use the same URL but have their own part files and targets in different
        // folders.
        Task first = new Task(server.url("fan"), dir.newFile("fan.part"), a, 0);
        Task second = new Task(server.url("fan"), dir.newFile("fan2.part"), b, 0);
        manager.addTask(first);
        manager.addTask(second);
        // The server is released only after both tasks are queued.
        server.release();
        waitFor(() -> first.events.contains("finish") && second.events.contains("finish"));
        server.stop();
        assertArrayEquals(body, read(a));
        assertArrayEquals(body, read(b));
        assertTrue(first.progress > 0);
        assertEquals(Arrays.asList("start", "finish"), first.events);
        // One null entry means the server saw a single request without a Range header. So the two
        // tasks for the same URL shared one download, and each target still got the whole body.
        assertEquals(Arrays.asList((String) null), server.ranges);
    }

    @Test
    public void resumesFromTheOffset() throws Exception {
        LocalFileServer server = new LocalFileServer(body, body.length);
        File part = dir.newFile("resume.part");
        // The part file already holds the first 1000 bytes, matching the offset of 1000 given to
        // the task below.
        Files.write(part.toPath(), Arrays.copyOf(body, 1000));
        File target = new File(dir.getRoot(), "resumed.bin");
        Task task = new Task(server.url("resume"), part, target, 1000);
        manager.addTask(task);
        waitFor(() -> task.events.contains("finish"));
        server.stop();
        assertArrayEquals(body, read(target));
        // The offset becomes the header "bytes=1000-". The target equals the full body only if
        // those 1000 kept bytes are joined with the 299000 fetched ones.
        assertEquals(Arrays.asList("bytes=1000-"), server.ranges);
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        LocalFileServer server = new LocalFileServer(body, 1000);
        File part = dir.newFile("cancel.part");
        File target = new File(dir.getRoot(), "cancelled.bin");
        Task task = new Task(server.url("cancel"), part, target, 0);
        manager.addTask(task);
        // The task is cancelled only after at least 1000 bytes are reported, so cancellation hits
        // a download already in progress.
        waitFor(() -> task.progress >= 1000);
        manager.removeTask(task);
        server.release();
        // Fixed 300 ms of real time plus one looper idle, giving a late finish callback a chance
        // to show up before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        assertEquals(Arrays.asList("start", "cancel"), task.events);
        assertFalse(target.exists());
        // A part file shorter than 300000 bytes shows the transfer stopped early; no target file
        // shows nothing was moved into place.
        assertTrue(part.length() < body.length);
    }
}
