package com.netease.nimlib.concurrent.executor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    /**
     * A Handler on the main thread (the context's, or the process's main looper without one).
     */
    public static Handler newHandler(Context context) {
        return new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
    }
}
