package com.netease.nrtc.engine.core;

import android.content.Context;

/** The application context the engine was created with. */
public final class EngineContext {
    public static Context context;

    private EngineContext() {
    }
}
