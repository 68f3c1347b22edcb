package com.netease.nimlib.io;

import android.util.Log;

/**
 * The SDK's line log.
 */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
