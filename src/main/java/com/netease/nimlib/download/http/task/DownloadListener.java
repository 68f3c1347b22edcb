package com.netease.nimlib.download.http.task;

/**
 * Events of one HTTP download, called on the download thread.
 */
interface DownloadListener {
    void onStart(String url);

    void onProgress(String url, long progress);

    void onRename(String url, String newFilePath);

    void onFinish(String url);

    /**
     * The download stopped (cancelled or failed) with progress bytes in the file.
     */
    void onPause(String url, long progress);
}
