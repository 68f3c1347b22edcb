/*
 * Wraps a notifier posted to the handler so that any Throwable it throws is logged under the RES
 * tag instead of reaching the handler's thread.
 */
package com.netease.nimlib.download.http.task;

import com.netease.nimlib.io.Logger;

final class SafeRunnable implements Runnable {
    final HttpDownloadListener owner;
    final Runnable runnable;

    SafeRunnable(HttpDownloadListener owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } catch (Throwable e) {
            Logger.log("RES", "download listener exception: " + e.getMessage());
        }
    }
}
