package com.netease.nrtc.video.channel;

/** Relays a remote status report to the session listener on the worker thread. */
final class RemoteStatusTask implements Runnable {
    final VideoReceiver receiver;
    final long sessionId;
    final boolean status;
    final String info;

    RemoteStatusTask(VideoReceiver receiver, long sessionId, boolean status, String info) {
        this.receiver = receiver;
        this.sessionId = sessionId;
        this.status = status;
        this.info = info;
    }

    @Override
    public void run() {
        if (receiver.sessionListener != null) {
            receiver.sessionListener.onRemoteStatus(sessionId, status, info);
        }
    }
}
