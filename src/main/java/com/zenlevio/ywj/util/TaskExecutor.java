/*
 * Provides one shared thread pool. post runs a task at once, and the private postDelayed can also
 * schedule it after a delay. All state is set up in the static block. A single
 * ScheduledThreadPoolExecutor serves as both the scheduled and the default executor, and a
 * DefaultDispatcher becomes the current dispatcher.
 */
package com.zenlevio.ywj.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定义一个线程池
 */

public class TaskExecutor {
    /**
     * For example, 4 processors give 4 × 2 + 8 = 16 core threads.
     */
    private static final int poolSize = (Runtime.getRuntime().availableProcessors() * 2) + 8;

    public static Executor scheduledExecutor;
    private static Executor defaultExecutor;

    public static final Dispatcher dispatcher;

    static {
        // Threads come from UploadThreadFactory. A rejected task evicts the oldest queued task.
        // Idle threads, core threads included, end after 15 seconds.
        scheduledExecutor = new ScheduledThreadPoolExecutor(poolSize, new UploadThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
        ((ScheduledThreadPoolExecutor) scheduledExecutor).setKeepAliveTime(15, TimeUnit.SECONDS);
        ((ScheduledThreadPoolExecutor) scheduledExecutor).allowCoreThreadTimeOut(true);
        defaultExecutor = scheduledExecutor;
        dispatcher = new DefaultDispatcher();
        // currentDispatcher is declared below this block. As a static field without an
        // initializer, it keeps the value assigned here.
        currentDispatcher = dispatcher;
    }

    private static Dispatcher currentDispatcher;
    private final static List<Object> tasks = new ArrayList<Object>();
    private static final ThreadLocal<String> threadName = new ThreadLocal<>();

    /**
     * 提交任务，delayMillis 大于 0 时延迟执行
     */
    private static Future<?> postDelayed(Runnable runnable, int delayMillis) {
        Future<?> underTask = null;
        // A positive delay needs a ScheduledExecutorService and throws otherwise. A delay of zero
        // or less runs the task through submit, whose Future is returned, or through execute,
        // which returns null.
        if (delayMillis > 0) {
            Executor executor = defaultExecutor;
            if (executor instanceof ScheduledExecutorService) {
                underTask = ((ScheduledExecutorService) executor).schedule(runnable, delayMillis,
                        TimeUnit.MILLISECONDS);
            } else {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
        } else {
            if (defaultExecutor instanceof ExecutorService) {
                underTask = ((ExecutorService) defaultExecutor).submit(runnable);
            } else {
                defaultExecutor.execute(runnable);
            }
        }
        return underTask;
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }
}
