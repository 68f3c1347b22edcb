/*
 * A Runnable that calls onStart on each DownloadInfo in the given list, in list order, when it
 * runs.
 */
package com.netease.nimlib.download.http.task;

import java.util.List;

final class StartNotifier implements Runnable {
    private final List<DownloadInfo> tasks;

    StartNotifier(HttpDownloadListener owner, List<DownloadInfo> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void run() {
        for (DownloadInfo task : tasks) {
            task.onStart();
        }
    }
}
