/*
 * Runs on a receiver's worker thread and asks its renderer to lay itself out again. It does this
 * only when the renderer is an internal one, and it holds the receiver's renderer lock while it
 * checks and calls.
 */
package com.netease.nrtc.video.channel;

import com.netease.nrtc.video.render.InternalVideoRender;

/** Refreshes the attached internal renderer's layout on the worker thread. */
final class RefreshTask implements Runnable {
    final VideoReceiver receiver;

    RefreshTask(VideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The lock keeps the renderer from being swapped or cleared between the null check and the
        // refresh call.
        synchronized (receiver.rendererLock) {
            // External renderers draw on their own, so only an InternalVideoRender is cast and
            // refreshed.
            if (receiver.renderer != null && !receiver.renderer.isExternalRender()) {
                ((InternalVideoRender) receiver.renderer).refreshLayout();
            }
        }
    }
}
