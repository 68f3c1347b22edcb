/*
 * Wraps a Boolean call so it can be posted to a receiver's worker thread while another thread
 * waits on a latch. The result is left in a shared BooleanHolder, and the waiter reads it after
 * the latch opens.
 */
package com.netease.nrtc.video.channel;

import com.netease.nrtc.base.Trace;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Runs a call on the receiver's worker thread, keeps its result and releases the waiting caller. */
final class WorkerCallRunnable implements Runnable {
    final VideoReceiver receiver;
    /**
     * The holder is shared with the waiting caller. That caller reads result only after await
     * returns, and the latch makes the write visible to it.
     */
    final BooleanHolder holder;
    final Callable<Boolean> callable;
    final CountDownLatch latch;

    WorkerCallRunnable(VideoReceiver receiver, BooleanHolder holder, Callable<Boolean> callable, CountDownLatch latch) {
        this.receiver = receiver;
        this.holder = holder;
        this.callable = callable;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // Whatever the call returns becomes the caller's answer.
            holder.result = callable.call();
        } catch (Exception e) {
            Trace.error(receiver.logTag, "worker call failed: " + e);
            // A thrown exception is logged and reported as false, so a failed call looks like a
            // refused one.
            holder.result = false;
        } finally {
            // Counting down in finally releases the caller even when the call throws.
            latch.countDown();
        }
    }
}
