/*
 * Coordinates HTTP downloads so that each URL is fetched once, however many DownloadInfo requests
 * ask for it. addTask files a request under its URL in tasksByUrl and, if runningByUrl has no
 * worker for that URL, queues a DownloadRunnable on a private executor. That runnable registers
 * its worker and clears both maps when it is done. Both maps are shared with DownloadRunnable and
 * are read and written only while holding lock. Cancelling drops a URL's entries, cancels the
 * worker's downloader and wakes threads waiting on that worker.
 */
package com.netease.nimlib.download.http.task;

import com.netease.nimlib.concurrent.executor.TaskExecutor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile DownloadManager instance;
    final Object lock = new Object();
    /**
     * DownloadRunnable quits without downloading if its URL has no entry here.
     */
    Map<String, List<DownloadInfo>> tasksByUrl = new HashMap<>();
    Map<String, DownloadWorker> runningByUrl = new HashMap<>();
    private TaskExecutor executor;

    private DownloadManager() {
        executor = new TaskExecutor(
                "HttpDownloadManager",
                TaskExecutor.DEFAULT_CONFIG,
                true
        );
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * notifyAll requires the worker's monitor, hence the synchronized block; without it the call
     * throws IllegalMonitorStateException.
     */
    static void notifyWaiters(DownloadWorker worker) {
        synchronized (worker) {
            worker.notifyAll();
        }
    }

    /**
     * Caller must hold lock.
     */
    private void cancelTask(String url) {
        tasksByUrl.remove(url);
        DownloadWorker worker = runningByUrl.get(url);
        if (worker != null) {
            worker.downloader.cancel();
            runningByUrl.remove(url);
            notifyWaiters(worker);
        }
    }

    final List<DownloadInfo> tasksFor(String url) {
        synchronized (lock) {
            List<DownloadInfo> tasks = tasksByUrl.get(url);
            return tasks == null ? null : new LinkedList<>(tasks);
        }
    }

    public final void addTask(DownloadInfo info) {
        String url = info.getUrl();
        DownloadWorker worker;
        synchronized (lock) {
            List<DownloadInfo> tasks = tasksByUrl.get(url);
            if (tasks == null) {
                tasks = new LinkedList<>();
                tasksByUrl.put(url, tasks);
            }
            // add to task list
            if (!tasks.contains(info)) {
                tasks.add(info);
            }
            worker = runningByUrl.get(url);
        }
        // Two calls for one URL can both see no worker and queue a runnable; DownloadRunnable
        // rechecks under lock, so only the first one downloads. The file path and offset come from
        // the request that triggered the queueing.
        if (worker == null) {
            String filePath = info.getFilePath();
            long offset = info.getOffset();
            executor.execute(new DownloadRunnable(this, url, filePath, offset, new HttpDownloadListener(url, filePath)));
        }
    }

    final DownloadWorker runningFor(String url) {
        synchronized (lock) {
            return runningByUrl.get(url);
        }
    }

    public final void cancelAll() {
        synchronized (lock) {
            // Keys are copied first because cancelTask removes entries from tasksByUrl inside the
            // loop, which would break a live keySet iteration.
            Object[] keys = tasksByUrl.keySet().toArray();
            for (Object key : keys) {
                List<DownloadInfo> tasks = tasksByUrl.get(key);
                if (tasks != null) {
                    for (DownloadInfo t : tasks) {
                        t.onCancel();
                        if (t.getRecord() != null) {
                            t.getRecord().clear();
                        }
                    }
                }
                cancelTask((String) key);
            }
        }
    }

    public final void removeTask(DownloadInfo task) {
        synchronized (lock) {
            String url = task.getUrl();
            List<DownloadInfo> tasks = tasksByUrl.get(url);
            // A task whose URL has no list is ignored and gets no onCancel. Removing the last
            // waiter cancels the shared download.
            if (tasks != null) {
                task.onCancel();
                // 从等待队列去掉
                tasks.remove(task);
                if (tasks.size() == 0) {
                    cancelTask(url);
                }
            }
        }
    }
}
