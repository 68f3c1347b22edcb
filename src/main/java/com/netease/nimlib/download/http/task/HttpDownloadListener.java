/*
 * Turns downloader callbacks for one URL into notifier runnables posted on a shared Handler. Each
 * notifier carries a snapshot of the URL's waiting requests, taken when the event fired. On finish
 * it first places the downloaded file at every distinct target path of those requests, then posts
 * the finish notice. Progress posts are throttled, and each post is wrapped in SafeRunnable so
 * that a failing notifier is logged instead of escaping.
 */
package com.netease.nimlib.download.http.task;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.AppContext;
import com.netease.nimlib.concurrent.executor.Handlers;
import com.netease.nimlib.download.http.file.FileCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HttpDownloadListener implements DownloadListener {
    private long lastNotify = 0;
    private String filePath;
    private String url;
    private static final Handler handler = Handlers.newHandler(AppContext.get());

    HttpDownloadListener(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    private void postToMain(Runnable r) {
        handler.post(new SafeRunnable(this, r));
    }

    /**
     * Duplicate target paths collapse in the set. Each target but the last one iterated gets a
     * copy, and the last gets the file by rename; for example, targets A, A, B give one copy and
     * one move. With no tasks, nothing is written.
     */
    private synchronized void moveFiles(List<DownloadInfo> tasks) {
        Set<String> paths = new HashSet<>();
        for (int i = 0 ; i < tasks.size() ; i++) {
            paths.add(tasks.get(i).getTargetPath());
        }
        int j = 0;
        for (String p : paths) {
            j++;
            // 最后一个使用moveFile直接剪切过去，其他的都是copy
            if (j == paths.size()) {
                moveFile(filePath, p);
            } else {
                FileCopier.copy(filePath, p);
            }
        }
    }

    /**
     * Does nothing if either path is empty, if the source is not an existing file, or if the
     * destination has no parent directory.
     */
    private static void moveFile(String src, String dst) {
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dst)) {
            File srcF = new File(src);
            if (srcF.exists() && srcF.isFile()) {
                File dstF = new File(dst);
                if (dstF.getParentFile() != null) {
                    if (!dstF.getParentFile().exists()) {
                        dstF.getParentFile().mkdirs();
                    }
                    srcF.renameTo(dstF);
                }
            }
        }
    }

    private static List<DownloadInfo> loadTasks(String url) {
        // tasksFor gives a copy, so a queued notifier sees the tasks as they were when the event
        // fired.
        List<DownloadInfo> current = DownloadManager.getInstance().tasksFor(url);
        // Null, meaning no waiting requests, becomes an empty list, so notifiers receive a list.
        return current == null ? new ArrayList<DownloadInfo>() : current;
    }

    @Override
    public final void onStart(String url) {
        final List<DownloadInfo> tasks = loadTasks(url);
        postToMain(new StartNotifier(this, tasks));
    }

    @Override
    public final void onProgress(String url, long progress) {
        long now = System.currentTimeMillis();
        // At most one progress post per 200 ms: after a post at 1000 ms, a call at 1150 is dropped
        // and a call at 1210 is posted.
        if (now - lastNotify >= 200) {
            final List<DownloadInfo> tasks = loadTasks(url);
            lastNotify = now;
            postToMain(new ProgressNotifier(this, tasks, progress, url));
        }
    }

    @Override
    public final void onRename(String url, String newFilePath) {
        final List<DownloadInfo> tasks = loadTasks(url);
        postToMain(new RenameNotifier(this, tasks, newFilePath));
    }

    @Override
    public final void onFinish(String url) {
        final List<DownloadInfo> tasks = loadTasks(url);
        // Files are placed before the finish notice is queued, so listeners find them in place.
        moveFiles(tasks);
        postToMain(new FinishNotifier(this, tasks));
    }

    @Override
    public final void onPause(String url, long progress) {
        final List<DownloadInfo> tasks = loadTasks(url);
        postToMain(new PauseNotifier(this, tasks, progress));
    }
}
