/*
 * Reports one user's network quality: the uid, a quality number and a NetStats object, all
 * captured at construction, go to onNetworkQuality when the task is dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.sdk.common.statistics.NetStats;

final class NetworkQualityTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final int quality;
    /**
     * Kept by reference, so the handler sees the object's contents as they are when dispatch runs.
     */
    final NetStats stats;

    NetworkQualityTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, int quality, NetStats stats) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.quality = quality;
        this.stats = stats;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onNetworkQuality(this.uid, this.quality, this.stats);
    }
}
