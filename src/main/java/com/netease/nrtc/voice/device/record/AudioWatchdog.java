/*
 * Detects a stalled recorder: each run takes and resets the count of full reads since the previous
 * run, then reschedules itself until the recorder is judged frozen.
 */
package com.netease.nrtc.voice.device.record;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtil;

final class AudioWatchdog implements Runnable {
    private static final int FREEZED_TIMEOUT = 6000;
    private static final int CHECK_PERIOD = 2000;

    final AudioRecorder owner;
    private int frozenCount;

    AudioWatchdog(AudioRecorder recorder) {
        this.owner = recorder;
    }

    @Override
    public final void run() {
        ReadCounter counter = this.owner.readCounter;
        int count = counter.count;
        counter.count = 0;
        if(count == 0) {
            ++this.frozenCount;
            // This fires on the fourth consecutive run with zero reads (4 * 2000 = 8000 > 6000);
            // returning without rescheduling ends the checks.
            if(this.frozenCount * CHECK_PERIOD > FREEZED_TIMEOUT) {
            	Trace.error("NeAudioRecorder", "Recorder freezed.");
                if(this.owner.eventListener != null) {
                    this.owner.eventListener.onRecordFrozen("Recorder freezed.");
                }

                return;
            }
        } else {
            this.frozenCount = 0;
        }

        ThreadUtil.schedule(this);
    }
}
