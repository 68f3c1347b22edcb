/*
 * Reports a channel join: when dispatched it passes the auth result's code and two file names,
 * plus the join duration, to onJoinedChannel.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.net.auth_result;

final class JoinedChannelTask extends EventTask {
    final EventDispatcher dispatcher;
    final auth_result authResult;

    JoinedChannelTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, auth_result authResult) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.authResult = authResult;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // The duration is read from the dispatcher at dispatch time as joinEndTime minus
        // joinStartTime, narrowed to int; for example, start 1000 and end 1350 give 350.
        rtcEventHandler.onJoinedChannel(this.authResult.code, this.authResult.videoFileName, this.authResult.audioFileName, (int)(this.dispatcher.joinEndTime - this.dispatcher.joinStartTime));
    }
}
