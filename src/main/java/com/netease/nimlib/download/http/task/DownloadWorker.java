/*
 * Holds one HttpDownloader, fixed at construction.
 */
package com.netease.nimlib.download.http.task;

final class DownloadWorker {
    final HttpDownloader downloader;

    DownloadWorker(HttpDownloader downloader) {
        this.downloader = downloader;
    }
}
