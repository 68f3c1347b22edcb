/*
 * Maps five levels onto android.util.Log. Info, error, warn and debug use the matching level, and
 * log uses verbose.
 */
package com.netease.nrtc.base;

import android.util.Log;

/**
 * The engine's log: plain and per-session lines through android.util.Log.
 */
public final class Trace {
    private Trace() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Session variants put the id in brackets first, so session 42 with "joined" logs "[42]
     * joined"; there is no session form for warn or verbose.
     */
    public static void sessionInfo(String tag, long sessionId, String msg) {
        info(tag, "[" + sessionId + "] " + msg);
    }

    public static void sessionError(String tag, long sessionId, String msg) {
        error(tag, "[" + sessionId + "] " + msg);
    }

    public static void sessionDebug(String tag, long sessionId, String msg) {
        debug(tag, "[" + sessionId + "] " + msg);
    }
}
