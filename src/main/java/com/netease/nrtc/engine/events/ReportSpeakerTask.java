/*
 * Reports speaker activity: the speaker and level values come from construction, while the
 * speakers and speakerVolumes passed with them are read from the dispatcher.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.engine.rawapi.IRtcEventHandler;

final class ReportSpeakerTask extends EventTask {
    final EventDispatcher dispatcher;
    final int speaker;
    final int level;

    ReportSpeakerTask(EventDispatcher eventDispatcher, IRtcEventHandler handler, int speaker, int level) {
        super(handler);
        this.dispatcher = eventDispatcher;
        this.speaker = speaker;
        this.level = level;
    }

    @Override
    final void dispatch(IRtcEventHandler rtcEventHandler) {
        // Those two dispatcher fields are read when dispatch runs, not when the task is built.
        rtcEventHandler.onReportSpeaker(this.speaker, this.dispatcher.speakers, this.dispatcher.speakerVolumes, this.level);
    }
}
