/*
 * Stand-in for the EGL wrapper (EGL/GL are native and can't run on this JVM): it only hands out
 * a context object that shares with the one it was created from.
 */
package com.netease.nrtc.video.gl;

public final class EglBase {
    public static class Context {
        final Context shared;

        public Context(Context shared) {
            this.shared = shared;
        }
    }

    private Context context;

    private EglBase(Context shared) {
        this.context = new Context(shared);
    }

    public static EglBase create(Context shared) {
        return new EglBase(shared);
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
