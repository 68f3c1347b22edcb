package com.netease.nrtc.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugFlags {
    private DebugFlags() {
    }

    /** True for a debuggable application build. */
    public static boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Verbose logging, switched on with the system property nrtc.verbose=true. */
    public static boolean isVerbose(Context context) {
        return Boolean.getBoolean("nrtc.verbose");
    }
}
