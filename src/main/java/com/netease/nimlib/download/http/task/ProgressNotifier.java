/*
 * A Runnable that passes one progress value, captured at construction, to onProgress of each
 * DownloadInfo in the list, in list order.
 */
package com.netease.nimlib.download.http.task;

import java.util.List;

final class ProgressNotifier implements Runnable {
    private final List<DownloadInfo> tasks;
    private final long progress;

    ProgressNotifier(HttpDownloadListener owner, List<DownloadInfo> tasks, long progress, String url) {
        this.tasks = tasks;
        this.progress = progress;
    }

    @Override
    public void run() {
        for (DownloadInfo task : tasks) {
            task.onProgress(progress);
        }
    }
}
