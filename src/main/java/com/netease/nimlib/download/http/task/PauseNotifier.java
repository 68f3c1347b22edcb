/*
 * A Runnable that calls onPause with the progress byte count captured at construction on each
 * DownloadInfo in the given list, in list order.
 */
package com.netease.nimlib.download.http.task;

import java.util.List;

final class PauseNotifier implements Runnable {
    private final List<DownloadInfo> tasks;
    private final long progress;

    PauseNotifier(HttpDownloadListener owner, List<DownloadInfo> tasks, long progress) {
        this.tasks = tasks;
        this.progress = progress;
    }

    @Override
    public void run() {
        for (DownloadInfo task : tasks) {
            task.onPause(progress);
        }
    }
}
