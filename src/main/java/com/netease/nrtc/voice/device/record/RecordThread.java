/*
 * Capture loop on its own thread for AudioRecorder. It reads pcmBuffer-sized blocks from the
 * owner's AudioRecord, sends full blocks through directBuffer to dataCallback, and counts them for
 * the watchdog. stopThread only clears the flag, and the caller joins the thread before releasing
 * the record.
 */
package com.netease.nrtc.voice.device.record;

import android.util.Log;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtil;
import com.netease.nrtc.utility.DebugFlags;
import com.netease.nrtc.utility.TimeUtil;

import java.nio.Buffer;
import java.util.concurrent.TimeUnit;

/**
 * reads one 10 ms block per loop and forwards it until stopThread is called or a read returns -3, -6 or -1
 */
final class RecordThread extends Thread {
    final AudioRecorder owner;
    /**
     * Volatile so a stopThread call from another thread is seen; the loop checks it only after the
     * current read returns.
     */
    private volatile boolean running = true;

    RecordThread(AudioRecorder recorder, String name) {
        super(name);
        this.owner = recorder;
    }

    @Override
    public final void run() {
        // -19 is Process.THREAD_PRIORITY_URGENT_AUDIO.
        android.os.Process.setThreadPriority(-19);
        Trace.debug("NeAudioRecorder", "AudioRecordThread" + ThreadUtil.getThreadInfo());
        // If the record is not already recording, the thread reports an error and exits without
        // calling stop.
        if(this.owner.audioRecord.getRecordingState() != 3) {
        	Trace.error("NeAudioRecorder", " audio record thread exit, audio recording state error!");
            if(this.owner.eventListener != null) {
                this.owner.eventListener.onRecordError("audio record state error");
            }

        } else {
            long startTimeNs = System.nanoTime();

            long captureTimestamp;
	        while(this.running) {
	            int bytesRead = this.owner.audioRecord.read(this.owner.pcmBuffer, 0, this.owner.pcmBuffer.length);
	            // Only reads that fill pcmBuffer exactly are forwarded and counted; short reads
	            // and other negative codes are dropped and the loop reads again.
	            if(bytesRead == this.owner.pcmBuffer.length) {
	                ((Buffer) this.owner.directBuffer).clear();
	                // After put the position sits at the end of the data, so the byte count goes
	                // to the callback as a separate argument.
	                this.owner.directBuffer.put(this.owner.pcmBuffer);
	                ((Buffer) this.owner.directBuffer).limit(bytesRead);
	                captureTimestamp = TimeUtil.now();
	                if(this.owner.dataCallback != null) {
	                    this.owner.dataCallback.onAudioRecorded(this.owner.directBuffer, bytesRead, this.owner.audioRecord.getSampleRate(), this.owner.audioRecord.getChannelCount(), captureTimestamp);
	                }

	                ++this.owner.readCounter.count;
	            } else if(bytesRead == -3 || bytesRead == -6 || bytesRead == -1) {
	                // -3 is ERROR_INVALID_OPERATION, -6 is ERROR_DEAD_OBJECT and -1 is ERROR; each ends the loop
	                this.running = false;
	                if(this.owner.eventListener != null) {
	                    this.owner.eventListener.onRecordError("audio record read data error");
	                }
	            }

	            // Verbose logging prints the milliseconds elapsed since the previous logged read.
	            if(DebugFlags.isDebugEnabled(this.owner.context) && DebugFlags.isVerbose(this.owner.context)) {
	                long nowNs = System.nanoTime();
	                Log.d("NeAudioRecorder", "bytesRead[" + TimeUnit.NANOSECONDS.toMillis(nowNs - startTimeNs) + "] " + bytesRead);
	                startTimeNs = nowNs;
	            }
	        }

            // stop runs on this thread once the loop ends; both exception types are caught, so a
            // failed stop is only logged.
            try {
                if(this.owner.audioRecord != null) {
                    this.owner.audioRecord.stop();
                }
            } catch (IllegalStateException | NullPointerException ex) {
            	Trace.error("NeAudioRecorder", "AudioRecord.stop failed: " + ex.getMessage());
            }

        }
    }

    final void stopThread() {
    	Trace.debug("NeAudioRecorder", "stopThread");
        this.running = false;
    }
}
