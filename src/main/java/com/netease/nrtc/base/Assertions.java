/*
 * Throws AssertionError on a false condition, whether or not JVM assertions are enabled.
 */
package com.netease.nrtc.base;

public final class Assertions {
    private Assertions() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError("check failed");
        }
    }
}
