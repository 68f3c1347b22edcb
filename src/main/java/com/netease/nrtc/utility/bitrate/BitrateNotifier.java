/*
 * Runs on the main-thread handler and delivers one change to every listener in a snapshot taken by
 * BitrateController.notifyChange.
 */
package com.netease.nrtc.utility.bitrate;

import java.util.Iterator;
import java.util.Set;

final class BitrateNotifier implements Runnable {
    final BitrateController owner;
    final Set listeners;
    final boolean netChanged;
    final boolean audioChanged;
    final boolean videoChanged;

    BitrateNotifier(BitrateController owner, Set listeners,
                    boolean netChanged, boolean audioChanged, boolean videoChanged) {
        this.owner = owner;
        this.listeners = listeners;
        this.netChanged = netChanged;
        this.audioChanged = audioChanged;
        this.videoChanged = videoChanged;
    }

    @Override
    public final void run() {
        // Iterates the snapshot, which nothing else touches, so callbacks may add or remove
        // listeners without disturbing this loop.
        for (Iterator it = this.listeners.iterator(); it.hasNext(); ) {
            BitrateListener listener = (BitrateListener) it.next();
            listener.onChanged(netChanged, audioChanged, videoChanged);
        }
    }
}
