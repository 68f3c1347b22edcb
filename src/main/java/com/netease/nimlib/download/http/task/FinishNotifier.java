/*
 * A Runnable that calls onFinish on each DownloadInfo in the given list, in list order, when it
 * runs.
 */
package com.netease.nimlib.download.http.task;

import java.util.List;

final class FinishNotifier implements Runnable {
    private final List<DownloadInfo> tasks;

    FinishNotifier(HttpDownloadListener owner, List<DownloadInfo> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void run() {
        for (DownloadInfo task : tasks) {
            task.onFinish();
        }
    }
}
