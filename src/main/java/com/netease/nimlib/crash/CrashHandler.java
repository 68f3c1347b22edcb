/*
 * Installs a process-wide default uncaught-exception handler that logs crashes whose stack trace
 * text contains both "com.netease" and "nim", then always passes the crash on to the handler that
 * was installed before it.
 */
package com.netease.nimlib.crash;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.log.NimLog;

public final class CrashHandler {
    // Logs crashes whose stack trace points into the SDK, then hands off to the previous handler.
    public static void install(final Context context) {
        // The earlier handler is captured before the replacement is set, so the new handler chains
        // to it instead of to itself.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable throwable) {
                // Any failure while building or writing the log is swallowed, so the chained call
                // below still runs.
                try {
                    String stack = Log.getStackTraceString(throwable);
                    if (stack.contains("com.netease") && stack.contains("nim")) {
                        NimLog.logException("APP", "************* crash *************\n** Thread: " + context.getPackageName() + "/" + thread.getName() + " **", throwable);
                    }
                } catch (Throwable ignored) {
                    // ignored
                }
                previousHandler.uncaughtException(thread, throwable);
            }
        });
    }
}
