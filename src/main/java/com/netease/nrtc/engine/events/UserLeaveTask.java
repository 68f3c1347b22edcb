/*
 * Reports that a user left: the uid, an RtcStats object and an integer reason, captured at
 * construction, go unchanged to onUserLeave when dispatched.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.sdk.common.statistics.RtcStats;

final class UserLeaveTask extends EventTask {
    final EventDispatcher dispatcher;
    final long uid;
    final RtcStats stats;
    /**
     * No mapping is applied to the reason, unlike the audio event codes.
     */
    final int reason;

    UserLeaveTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, long uid, RtcStats stats, int reason) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.uid = uid;
        this.stats = stats;
        this.reason = reason;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        rtcEventHandler.onUserLeave(this.uid, this.stats, this.reason);
    }
}
