/*
 * Supplies a monotonic millisecond clock that includes deep sleep and ignores wall-clock changes.
 */
package com.netease.nrtc.utility;

import android.os.SystemClock;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Milliseconds since boot. */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
