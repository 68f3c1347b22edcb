/*
 * Captures microphone PCM for an AudioCaptureDevice client. startRecording builds and starts an
 * Android AudioRecord and attaches optional platform echo cancellation and noise suppression. It
 * then hands reading to a RecordThread and schedules an AudioWatchdog. The thread fills pcmBuffer,
 * copies it into directBuffer for dataCallback and bumps readCounter, which the watchdog drains to
 * spot a stalled recorder. stopRecording reverses this: it cancels the watchdog, stops and joins
 * the thread, and only then releases the effects and the AudioRecord.
 */
package com.netease.nrtc.voice.device.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

import com.netease.nrtc.base.AndroidVersion;
import com.netease.nrtc.base.PermissionUtil;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtil;
import com.netease.nrtc.voice.device.AudioCaptureDevice;
import com.netease.nrtc.voice.device.AudioEffectsUtil;

import java.nio.ByteBuffer;

public final class AudioRecorder implements AudioCaptureDevice {
	/**
	 * Allocated at twice pcmBuffer's size and refilled by RecordThread on each full read before it
	 * goes to dataCallback.
	 */
	ByteBuffer directBuffer;
	/**
	 * Holds one 10 ms block; its length is the exact byte count a read must return to be
	 * forwarded.
	 */
	byte[] pcmBuffer;
    Context context;
    private AudioEffectsHardware effects;
    AudioCaptureDevice.AudioDataCallback dataCallback;
    AudioCaptureDevice.AudioCaptureEvents eventListener;
    AudioRecord audioRecord;
    ReadCounter readCounter;
    private RecordThread recordThread;
    /**
     * The same instance is scheduled on a successful start and removed from the handler on stop.
     */
    private final Runnable watchdog;

    public AudioRecorder(Context context, AudioCaptureDevice.AudioDataCallback dataCallback, AudioCaptureDevice.AudioCaptureEvents eventListener) {
        this.readCounter = new ReadCounter();
        this.watchdog = new AudioWatchdog(this);
        this.context = context;
        this.dataCallback = dataCallback;
        this.eventListener = eventListener;
        // Below API 16 effects stays null and every effects step is skipped.
        AudioEffectsHardware effects;
        if(AndroidVersion.isAtLeast(16)) {
            effects = new AudioEffectsHardware();
        } else {
            Trace.error("AudioEffectsHardware", "API level 16 or higher is required!");
            effects = null;
        }

        this.effects = effects;
    }

    /**
     * Returns frames per 10 ms block (sample rate / 100) on success, or -1 after logging, keeping
     * no AudioRecord on failure. Example: 48000 Hz stereo gives 4 bytes per frame, 480 frames, a
     * 1920-byte pcmBuffer and a 3840-byte directBuffer, and returns 480.
     */
    private int initRecording2(int audioSource, int sampleRateInHz, int channels) {
    	Trace.info("NeAudioRecorder", "initRecording(audioSource=" + audioSource + ", sampleRate=" + sampleRateInHz + ", channels=" + channels + ")");
        if(!PermissionUtil.hasRecordAudioPermission(this.context)) {
        	Trace.error("NeAudioRecorder", "RECORD_AUDIO permission is missing");
            return -1;
        } else {
            // A leftover instance is released first, so the call ends with either a new
            // AudioRecord or none.
            if(this.audioRecord != null) {
                releaseAudioRecord();
                Trace.warn("NeAudioRecorder", "InitRecording() called twice without StopRecording()");
            }

            // 16-bit PCM, one buffer holds 10 ms of audio
            int bytesPerFrame = channels * 2;
            int framesPerBuffer = sampleRateInHz / 100;
            this.pcmBuffer = new byte[bytesPerFrame * framesPerBuffer];
            int bufferSizeInBytes = bytesPerFrame * framesPerBuffer * 2;
            this.directBuffer = ByteBuffer.allocateDirect(bufferSizeInBytes);
            // 16 and 12 are AudioFormat.CHANNEL_IN_MONO and CHANNEL_IN_STEREO, so any count other
            // than 1 is taken as stereo; encoding 2 is ENCODING_PCM_16BIT.
            int channelConfig = channels == 1?16:12;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, 2);
            // -1 and -2 are AudioRecord.ERROR and ERROR_BAD_VALUE, returned for an unsupported
            // format.
            if(minBufferSize != -1 && minBufferSize != -2) {
                Trace.debug("NeAudioRecorder", "AudioRecord default mini buffer: " + minBufferSize);
                // The system buffer gets twice the reported minimum, but never less than one 10 ms
                // block.
                bufferSizeInBytes = Math.max(2 * minBufferSize, this.pcmBuffer.length);
                Trace.debug("NeAudioRecorder", "bufferSizeInBytes: " + bufferSizeInBytes);

                try {
                    // Both branches pass the same source, format and buffer size; only the
                    // construction API differs.
                    if (AndroidVersion.isAtLeast(23)) {
                        this.audioRecord = (new AudioRecord.Builder()).setAudioSource(audioSource).setAudioFormat((new AudioFormat.Builder()).setEncoding(2).setSampleRate(sampleRateInHz).setChannelMask(channelConfig).build()).setBufferSizeInBytes(bufferSizeInBytes).build();
                    } else {
                        this.audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, 2, bufferSizeInBytes);
                    }
                } catch (IllegalArgumentException | UnsupportedOperationException unsupportedEx) {
                    releaseAudioRecord();
                	Trace.error("NeAudioRecorder", unsupportedEx.getMessage());
                    return -1;
                }

                // 1 is STATE_INITIALIZED; an instance that failed to initialize is released rather
                // than kept.
                if(this.audioRecord != null && this.audioRecord.getState() == 1) {
                    // For AEC and NS alike, an unsupported effect is forced off. A requested
                    // change is refused while that effect object exists; otherwise the requested
                    // setting is taken. The session id then goes to effects.enable.
                    if(this.effects != null) {
                        boolean enableAec = AudioEffectsUtil.isAecEnabled();
                        Trace.debug("AudioEffectsHardware", "setAEC(" + enableAec + ")");
                        if(!AudioEffectsUtil.isAecSupported()) {
                            Trace.error("AudioEffectsHardware", "Platform AEC is not supported");
                            this.effects.aecEnabled = false;
                        } else if(this.effects.aec != null && enableAec != this.effects.aecEnabled) {
                            Trace.error("AudioEffectsHardware", "Platform AEC state can\'t be modified while recording");
                        } else {
                            this.effects.aecEnabled = enableAec;
                        }

                        boolean enableNs = AudioEffectsUtil.isNsEnabled();
                        Trace.debug("AudioEffectsHardware", "setNS(" + enableNs + ")");
                        if(!AudioEffectsUtil.isNsSupported()) {
                            Trace.error("AudioEffectsHardware", "Platform NS is not supported");
                            this.effects.nsEnabled = false;
                        } else if(this.effects.ns != null && enableNs != this.effects.nsEnabled) {
                            Trace.error("AudioEffectsHardware", "Platform NS state can\'t be modified while recording");
                        } else {
                            this.effects.nsEnabled = enableNs;
                        }

                        this.effects.enable(this.audioRecord.getAudioSessionId());
                    }

                    Trace.info("NeAudioRecorder", "Session ID: " + this.audioRecord.getAudioSessionId() + ", channels: " + this.audioRecord.getChannelCount() + ", sample rate: " + this.audioRecord.getSampleRate());

                    if (AndroidVersion.isAtLeast(23)) {
                        try {
                            Trace.info("NeAudioRecorder", "Buffer size in frames: " + this.audioRecord.getBufferSizeInFrames());
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }

                    return framesPerBuffer;
                } else {
                    Trace.error("NeAudioRecorder", "Failed to create a new AudioRecord instance");
                    this.releaseAudioRecord();
                    return -1;
                }
            } else {
                Trace.error("NeAudioRecorder", "AudioRecord get mini buffer failed: " + minBufferSize);
                return -1;
            }
        }
    }

    @Override
    public final boolean startRecording(int audioSource, int sampleRateInHz, int channels) {
    	Trace.info("NeAudioRecorder", "startRecording");
        if(this.audioRecord != null) {
        	Trace.error("NeAudioRecorder", "audio recorder is already running");
            return true;
        } else {
            // A stale thread only gets its stop flag set here; it is not joined.
            if(this.recordThread != null) {
                this.recordThread.stopThread();
                Trace.error("NeAudioRecorder", "audio thread is already running");
            }

            if(this.eventListener != null) {
                this.eventListener.onRecordInit();
            }

            int ok = this.initRecording2(audioSource, sampleRateInHz, channels);
            if(ok <= 0) {
                if(this.eventListener != null) {
                    this.eventListener.onRecordError("init audio recorder error");
                }

                return false;
            } else {
                try {
                    this.audioRecord.startRecording();
                } catch (IllegalStateException ex) {
                    Trace.error("NeAudioRecorder", "AudioRecord.startRecording failed: " + ex.getMessage());
                    this.releaseEffectsAndRecord();
                    if(this.eventListener != null) {
                        this.eventListener.onRecordError("start audio recorder error");
                    }

                    return false;
                }

                // 3 is RECORDSTATE_RECORDING; startRecording can return without throwing and still
                // not be recording.
                if(this.audioRecord.getRecordingState() != 3) {
                	Trace.error("NeAudioRecorder", "system startRecording failed");
                    this.releaseEffectsAndRecord();
                    if(this.eventListener != null) {
                        this.eventListener.onRecordError("start audio recorder error");
                    }

                    return false;
                } else {
                    // The thread is created only now because its run checks the recording state
                    // once and exits if it is wrong.
                    this.recordThread = new RecordThread(this, "nrtc_audio_input");
                    this.recordThread.start();
                    if(this.eventListener != null) {
                        this.eventListener.onRecordStart();
                    }

                    ThreadUtil.schedule(this.watchdog);
                    return true;
                }
            }
        }
    }

    @Override
    public final void stopRecording() {
    	Trace.info("NeAudioRecorder", "stopRecording");
        // Removed first so the watchdog cannot report onRecordFrozen once reads stop on purpose.
        ThreadUtil.getHandler().removeCallbacks(this.watchdog);
        if(this.recordThread != null) {
            this.recordThread.stopThread();
            // The join has to finish before the release below because the thread calls read on
            // audioRecord; on a timeout the release goes ahead after logging.
            if(!ThreadUtil.joinWithTimeout(this.recordThread)) {
            	Trace.error("NeAudioRecorder", "Join of AudioRecordJavaThread timed out");
            }

            this.recordThread = null;
        }

        this.releaseEffectsAndRecord();
        // dataCallback is set only in the constructor, so it stays null for this instance from
        // here on.
        this.dataCallback = null;
        if(this.eventListener != null) {
            this.eventListener.onRecordStop();
        }

    }

    /**
     * Releases and nulls the AEC and NS objects so a later initRecording2 may change their enabled
     * state, then releases the AudioRecord.
     */
    private void releaseEffectsAndRecord() {
        if(this.effects != null) {
            Trace.info("AudioEffectsHardware", "release");
            if(this.effects.aec != null) {
                this.effects.aec.release();
                this.effects.aec = null;
            }

            if(this.effects.ns != null) {
                this.effects.ns.release();
                this.effects.ns = null;
            }
        }

        this.releaseAudioRecord();
    }

    private void releaseAudioRecord() {
        if(this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }
    }
}
