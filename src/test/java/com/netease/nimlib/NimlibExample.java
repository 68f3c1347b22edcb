/*
 * Robolectric test that runs five library demonstrations in sequence and prints their results: the
 * crash handler writing a log, highlight matching, a search session calling a logging proxy index,
 * merging two logs, and a resumable download. Each input comes from a system property, or from a
 * built-in default when the property is unset or empty. Without nim.url, the download falls back
 * to a LocalFileServer serving random bytes. AppContext is set to the Robolectric application
 * before any job runs.
 */
package com.netease.nimlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netease.nimlib.crash.CrashHandler;
import com.netease.nimlib.download.http.task.DownloadInfo;
import com.netease.nimlib.download.http.task.DownloadManager;
import com.netease.nimlib.index.SearchIndex;
import com.netease.nimlib.io.merge.FileMerger;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.search.SearchSession;
import com.netease.nimlib.search.highlight.HighlightMatcher;
import com.netease.nimlib.search.highlight.MatchRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * The library's example: each job on input from -D properties (nim.crash, nim.text, nim.query,
 * nim.log1, nim.log2, nim.out, nim.url, nim.part, nim.target), printing the results.
 */
@RunWith(RobolectricTestRunner.class)
public class NimlibExample {
    /**
     * Scratch directory for the sample logs, the merged output and the download defaults.
     */
    private static final File TMP = new File(System.getProperty("java.io.tmpdir"), "nimlib-example");
    /**
     * Final download status written by the callbacks; the polling loop stops once it is non-null.
     */
    private final String[] state = {null};

    /**
     * Treats an empty property like a missing one, so -Dnim.text= still uses the default.
     */
    private static String prop(String name, String def) {
        String v = System.getProperty(name);
        return v == null || v.isEmpty() ? def : v;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /**
     * Writes a log that starts with a "NIM" line and has one entry per given second, then returns
     * its path. For example, seconds 1, 3 and 5 give the stamps 10:00:01, 10:00:03 and 10:00:05.
     */
    private static String sampleLog(String name, int... seconds) throws Exception {
        StringBuilder s = new StringBuilder("NIM\n");
        for (int sec : seconds) {
            s.append(String.format("01-02 10:00:%02d.000 I/%s: sample entry of %s, long enough for the reader\n", sec, name, name));
        }
        File f = new File(TMP, name + ".log");
        Files.write(f.toPath(), s.toString().getBytes("UTF-8"));
        return f.getPath();
    }

    @Test
    public void run() throws Exception {
        TMP.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        AppContext.set(app);

        System.out.println("== 1 crash log");
        // Saves the current default handler, to be restored once the crash job ends, and installs
        // one that only prints what it receives.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("previous handler got: " + e));
        CrashHandler.install(app);
        // Calls the now-installed default handler directly on this thread with the exception
        // instead of throwing it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException(prop("nim.crash", "example crash")));
        Thread.setDefaultUncaughtExceptionHandler(before);
        File log = new File(app.getFilesDir(), "nim/log/nim.log");
        // Prints only the part of the log before the first stack frame line.
        System.out.println(log + ":\n" + read(log.getPath()).split("\n\tat ")[0] + "\n\t...");

        System.out.println("== 2 highlight");
        String text = prop("nim.text", "Hello world, HELLO there; shello 你好世界");
        String query = prop("nim.query", "hello 世界");
        StringBuilder ranges = new StringBuilder();
        for (MatchRange r : HighlightMatcher.match(text, query, true)) {
            // r.end is inclusive, so the quoted slice runs to r.end + 1.
            ranges.append(" ").append(r.start).append("..").append(r.end).append(" \"").append(text, r.start, r.end + 1).append('"');
        }
        System.out.println("\"" + query + "\" in \"" + text + "\":" + ranges);

        System.out.println("== 3 search session");
        SearchSession session = new SearchSession();
        session.search(SessionTypeEnum.P2P, "acc1");
        System.out.println("without an index: isReady=" + session.isReady());
        // The index is a dynamic proxy that prints each method name with its arguments and returns
        // null, so the following calls show which index methods the session invokes.
        session.setSession((SearchIndex) Proxy.newProxyInstance(SearchIndex.class.getClassLoader(), new Class[]{SearchIndex.class},
                (proxy, m, args) -> {
                    System.out.println("index." + m.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                }));
        session.search(SessionTypeEnum.P2P, "acc1");
        session.seekTo(1700000000000L);
        session.pause();
        session.resume();

        System.out.println("== 4 merge");
        String out = prop("nim.out", new File(TMP, "merged.log").getPath());
        // Each log defaults to a fresh sample; the two samples interleave by second (1, 3, 5 and
        // 2, 4).
        FileMerger.merge(prop("nim.log1", sampleLog("first", 1, 3, 5)), prop("nim.log2", sampleLog("second", 2, 4)), out);
        System.out.println(out + ":\n" + read(out));

        System.out.println("== 5 download");
        String url = System.getProperty("nim.url");
        LocalFileServer server = null;
        if (url == null) {
            // 500000 random bytes from seed 1, so the body is the same on every run. A holdAt
            // equal to the length sends the whole body without waiting.
            byte[] body = new byte[500000];
            new Random(1).nextBytes(body);
            server = new LocalFileServer(body, body.length);
            url = server.url("sample.bin");
        }
        // The part file's current length is the resume offset; a missing file has length 0, so the
        // download starts from the beginning.
        File part = new File(prop("nim.part", new File(TMP, "download.part").getPath()));
        String target = prop("nim.target", new File(TMP, "download/sample.bin").getPath());
        // resumes from the bytes already in the part file
        DownloadManager.getInstance().addTask(new DownloadInfo(url, part.getPath(), target, part.length()) {
            @Override public void onStart() { System.out.println("start " + getUrl() + " from byte " + getOffset()); }
            @Override public void onProgress(long progress) { System.out.println("progress " + progress); }
            @Override public void onFinish() { state[0] = "finished: " + getTargetPath() + " (" + new File(getTargetPath()).length() + " bytes)"; }
            @Override public void onPause(long progress) { state[0] = "stopped at " + progress + " bytes (kept in " + getFilePath() + ")"; }
        });
        // Polls up to 6000 times at 10 ms each, about a minute. Each pass idles the Robolectric
        // main looper so anything queued on it runs, and the loop stops as soon as state[0] is
        // set.
        for (int i = 0; i < 6000 && state[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Prints null if neither onFinish nor onPause ran within the wait.
        System.out.println(state[0]);
        // Only the built-in server is stopped; an external nim.url is left alone.
        if (server != null) {
            server.stop();
        }
    }
}
