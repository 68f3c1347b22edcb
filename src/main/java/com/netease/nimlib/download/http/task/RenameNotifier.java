/*
 * A Runnable that passes the new file path, captured at construction, to onRename of each
 * DownloadInfo in the list, in list order.
 */
package com.netease.nimlib.download.http.task;

import java.util.List;

final class RenameNotifier implements Runnable {
    private final List<DownloadInfo> tasks;
    private final String newFilePath;

    RenameNotifier(HttpDownloadListener owner, List<DownloadInfo> tasks, String newFilePath) {
        this.tasks = tasks;
        this.newFilePath = newFilePath;
    }

    @Override
    public void run() {
        for (DownloadInfo task : tasks) {
            task.onRename(newFilePath);
        }
    }
}
