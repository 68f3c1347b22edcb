/*
 * Stand-in for the callback object handed to the native video engine (JNI side not available);
 * it only carries the receiver the engine reports to.
 */
package com.netease.nrtc.video;

import android.content.Context;

public final class SessionCallback {
    final ReceiverCallback receiver;

    public SessionCallback(Context context, long sessionId, ReceiverCallback receiver) {
        this.receiver = receiver;
    }
}
