/*
 * Wraps a fixed-size ThreadPoolExecutor. The Config gives the thread count and idle time, and the
 * name prefixes every worker thread. Tasks go straight to the pool through execute.
 */
package com.netease.nimlib.concurrent.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a pool of named daemon threads.
 */
public final class TaskExecutor {
    /**
     * Four threads, each allowed 60 idle seconds.
     */
    public static final Config DEFAULT_CONFIG = new Config(4, 60);
    private final ThreadPoolExecutor pool;

    public TaskExecutor(final String name, Config config, boolean allowCoreThreadTimeOut) {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum size are equal and the queue is unbounded, so at most config.threads
        // tasks run at once and the rest wait in the queue instead of being rejected.
        pool = new ThreadPoolExecutor(config.threads, config.threads, config.keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // Threads are named name#1, name#2 and so on, counted per executor; as
                        // daemons they do not keep the JVM alive.
                        Thread t = new Thread(r, name + "#" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                });
        // With true, idle core threads end after keepAliveSeconds and are made again when needed;
        // with false they stay.
        pool.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static final class Config {
        final int threads;
        final long keepAliveSeconds;

        public Config(int threads, long keepAliveSeconds) {
            this.threads = threads;
            this.keepAliveSeconds = keepAliveSeconds;
        }
    }
}
