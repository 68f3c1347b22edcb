package com.netease.nimlib;

import android.content.Context;

/**
 * The application Context the SDK works with; SDK init (or a caller) sets it.
 */
public final class AppContext {
    private static Context context;

    public static Context get() {
        return context;
    }

    public static void set(Context context) {
        AppContext.context = context == null ? null : context.getApplicationContext();
    }
}
