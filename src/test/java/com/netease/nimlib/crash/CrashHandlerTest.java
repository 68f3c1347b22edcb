/*
 * Checks that the installed crash handler writes an uncaught exception to nim/log/nim.log under
 * the app's files directory and then forwards the same exception to the default handler that was
 * in place before install. A recording handler stands in as that earlier default, and the test
 * restores the real default afterwards.
 */
package com.netease.nimlib.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.nimlib.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void crashIsWrittenToTheLogFileAndHandedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This must be set before install so install finds it as the current default; the final
        // assertion then proves the crash was forwarded to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        RuntimeException boom = new RuntimeException("boom");
        try {
            CrashHandler.install(app);
            // This calls whatever handler install left as the default. If install had not replaced
            // it, the recorder would get the crash directly and the log assertions would fail.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        } finally {
            // This restores the real default handler even if install or the call throws, so later
            // tests do not inherit the recorder.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "nim/log/nim.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("** Thread: " + app.getPackageName() + "/" + Thread.currentThread().getName() + " **"));
        assertTrue(log, log.contains("java.lang.RuntimeException: boom"));
        // The recorder got exactly one exception, and it is the same instance that was raised.
        assertEquals(Collections.singletonList(boom), handedOn);
    }
}
