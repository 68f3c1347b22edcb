/*
 * Holds the engine's fixed version name as a static lookup; the class cannot be instantiated.
 */
package com.netease.nrtc.engine.rawapi;

public final class IRtcEngine {
    private IRtcEngine() {
    }

    public static String versionName() {
        return "1.0";
    }
}
