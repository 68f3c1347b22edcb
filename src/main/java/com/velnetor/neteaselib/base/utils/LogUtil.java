/*
 * Wraps android.util.Log: info goes under the fixed tag "jrmf", errors under the caller's own tag.
 */
package com.velnetor.neteaselib.base.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("jrmf", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
