package com.velnetor.neteaselib.base.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClick;

    /** True for a click within 500 ms of the one before. */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClick != 0 && now >= lastClick && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
