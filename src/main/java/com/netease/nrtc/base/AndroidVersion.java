/*
 * Tells whether the device's API level is at least the given one.
 */
package com.netease.nrtc.base;

import android.os.Build;

public final class AndroidVersion {
    private AndroidVersion() {
    }

    public static boolean isAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
