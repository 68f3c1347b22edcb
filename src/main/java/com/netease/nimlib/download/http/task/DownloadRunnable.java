/*
 * Runs on the manager's executor and performs one download for a URL, registering its worker in
 * the manager's shared maps under the manager's lock and removing it afterwards.
 */
package com.netease.nimlib.download.http.task;

import com.netease.nimlib.io.Logger;

final class DownloadRunnable implements Runnable {
    final DownloadManager manager;
    private DownloadListener listener;
    private String filePath;
    private String url;
    private long startOffset;

    public DownloadRunnable(DownloadManager manager, String url, String filePath, long startOffset, DownloadListener listener) {
        this.manager = manager;
        this.url = url;
        this.filePath = filePath;
        this.startOffset = startOffset;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            DownloadWorker worker;
            synchronized (manager.lock) {
                // Skip if the URL was cancelled before this ran, or if another runnable already
                // owns it.
                if (!manager.tasksByUrl.containsKey(url) || manager.runningByUrl.containsKey(url)) {
                    return;
                }
                worker = new DownloadWorker(HttpDownloader.create());
                manager.runningByUrl.put(url, worker);
            }
            // Runs outside the lock, so other manager calls can take the lock during the transfer.
            worker.downloader.download(
                    new HttpDownloader.Request.Builder(
                            url,
                            filePath).listener(listener).offset(startOffset).build()
            );
            synchronized (manager.lock) {
                // Clear entries only if this worker still owns them, since after a cancel a newer
                // worker may hold the URL.
                if (manager.runningByUrl.get(url) == worker) {
                    manager.runningByUrl.remove(url);
                    manager.tasksByUrl.remove(url);
                }
            }
            DownloadManager.notifyWaiters(worker);
        } catch (Throwable e) {
            Logger.log("RES", "Download exception: " + e);
        }
    }
}
