/*
 * Count of full PCM reads, bumped by RecordThread and drained by AudioWatchdog.
 */
package com.netease.nrtc.voice.device.record;

final class ReadCounter {
    int count;

    ReadCounter() {
        this.count = 0;
    }
}
