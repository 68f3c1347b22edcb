/*
 * Describes a microphone source. It is started with an audio source, sample rate and channel
 * count, and stopped again. Recorded PCM goes to a data callback, and the recorder's lifecycle and
 * failures go to an event callback.
 */
package com.netease.nrtc.voice.device;

import java.nio.ByteBuffer;

/** A microphone source delivering 10 ms PCM blocks. */
public interface AudioCaptureDevice {
    boolean startRecording(int audioSource, int sampleRate, int channels);

    void stopRecording();

    interface AudioDataCallback {
        /**
         * bytes gives how much of data holds samples; sampleRate and channels describe their
         * format.
         */
        void onAudioRecorded(ByteBuffer data, int bytes, int sampleRate, int channels, long timestamp);
    }

    interface AudioCaptureEvents {
        void onRecordInit();

        void onRecordStart();

        void onRecordStop();

        void onRecordError(String message);

        /**
         * Reported separately from onRecordError, with its own message.
         */
        void onRecordFrozen(String message);
    }
}
