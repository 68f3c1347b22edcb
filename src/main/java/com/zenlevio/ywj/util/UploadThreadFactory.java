/*
 * Names each new pool thread with a fixed prefix plus a counter starting at 1, so threads are
 * numbered 1, 2, 3 and so on in creation order.
 */
package com.zenlevio.ywj.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传任务线程工厂
 */

final class UploadThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Qtakl Upload task" + threadCounter.getAndIncrement());
    }
}
