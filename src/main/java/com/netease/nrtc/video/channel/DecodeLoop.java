/*
 * Pulls at most one usable encoded frame per run from the receiver's jitter buffer and renders it
 * through the native layer. Stale and zero-size frames are dropped, and the decoder is
 * reconfigured on a key frame while the codec is marked dirty. The task then re-posts itself on
 * the receiver's worker handler after a delay derived from presentation times, or 20 ms after an
 * empty poll. Setting stopped from outside ends the re-posting. Every polled frame goes back to
 * the frame pool.
 */
package com.netease.nrtc.video.channel;

import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.view.DisplayUtils;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.JitterBuffer;
import com.netease.nrtc.video.session.CodecFallback;

import java.util.concurrent.atomic.AtomicBoolean;

final class DecodeLoop implements Runnable {
  private long waitDelay;
  private int decodedCount;
  private int emptyPolls;
  AtomicBoolean stopped;
  /**
   * Extra playout delay in ms: it grows by 60 after 8 consecutive empty polls (capped at 300) and
   * shrinks by 10 after 61 rendered frames (floored at 0).
   */
  private int renderDelay;
  final VideoReceiver receiver;
  private long firstFrameTime;
  private long lastTimestamp;
  private int lastResult;
  private long baseFrameTime;

  private DecodeLoop(VideoReceiver c) {
    this.receiver = c;
    this.lastResult = -1;
    this.waitDelay = 0L;
    this.lastTimestamp = -1L;
    this.firstFrameTime = 0L;
    this.baseFrameTime = 0L;
    this.decodedCount = 0;
    this.emptyPolls = 0;
    this.renderDelay = 0;
    this.stopped = new AtomicBoolean(false);
  }

  /*<SYNTHETIC>*/
  DecodeLoop(VideoReceiver c, byte b) {
    this(c);
  }

  @Override
  public final void run() {
    receiver.threadHolder.checkThread();
    // Only a dropped frame loops back to poll again; a rendered frame or an empty poll breaks out,
    // so each run renders at most one frame.
    while (!stopped.get()) {
      JitterBuffer buffer = receiver.jitterBuffer;
      EncodedFrame frame;
      if (buffer.mode == 1) {
        frame = buffer.pollBuffered();
      } else {
        frame = buffer.pollDirect();
      }
      // Frames the buffer discarded are returned to the pool even when this poll yielded nothing.
      if (receiver.jitterBuffer.hasDiscarded()) {
        receiver.frameQueue.recycle(receiver.jitterBuffer.takeDiscarded());
      }

      if (frame != null) {
        /*Discard out of date frame*/
        if (frame.timestamp < lastTimestamp) {
          receiver.frameQueue.recycle(frame);
          continue;
        }
        lastTimestamp = frame.timestamp;

        /*Check rotation info*/
        int displayRotation = 0;
        if (receiver.isAutoRotate()) {
          // Example: device orientation 90, frame rotation 0, display rotation 90 gives (270 + 0 +
          // 270) % 360 = 180.
          displayRotation = (360
            - receiver.getDeviceOrientation()
            + frame.rotation
            + (360 - DisplayUtils.getDisplayRotation(receiver.context)) % 360)
            % 360;
        }
        /*Check resolution info*/
        if (frame.width * frame.height <= 0) {
          receiver.frameQueue.recycle(frame);
          continue;
        }
        if (!receiver.firstFrameNotified && receiver.sessionListener != null) {
          receiver.sessionListener.onFirstFrameReceived(receiver.getSessionId());
          receiver.firstFrameNotified = true;
        }
        /*refresh decoder if needed*/
        synchronized (receiver.codecLock) {
          // A dirty codec waits for a key frame; the flag is cleared even if the fallback
          // registration also fails.
          if (receiver.codecDirty && frame.keyFrame) {
            if (receiver.configureCodec(frame.width, frame.height) != 0) {
              Trace.sessionError(receiver.logTag, receiver.getSessionId(), "register codec failed!");
              if (CodecFallback.isHardwareCodec(receiver.codecType)) {
                Trace.sessionError(receiver.logTag, receiver.getSessionId(), "codec fallback to sw!");
                CodecFallback.setHardwareEnabled(false);
                CodecFallback.hardwarePreferred.set(false);
                receiver.configureCodec(frame.width, frame.height);
              }
            }
            receiver.codecDirty = false;
          }
        }
        /*Render*/
        if (receiver.isRendering()) {
          lastResult = receiver.videoNative.onRemoteFrameRending(receiver.videoNative.nativeHandle
            , frame.data, frame.dataLen, frame.keyFrame, frame.width, frame.height, displayRotation, frame.presentationTime);
        } else {
          lastResult = 0;
        }
        if (lastResult < 0) {
          // isPaused reports whether the current codec is a hardware type. In that case a -2000
          // disables hardware and marks the codec dirty. Otherwise a -2001 with codec type 1 sets
          // softwareFallback, which makes the next configureCodec treat the stream as needing the
          // software path.
          if (receiver.isPaused()) {
            if (lastResult == -2000) {
              CodecFallback.setHardwareEnabled(false);
              synchronized (receiver.codecLock) {
                receiver.codecDirty = true;
              }
            }
          } else if (lastResult == -2001) {
            synchronized (receiver.codecLock) {
              if (receiver.codecType == 1) {
                receiver.softwareFallback = true;
                receiver.codecDirty = true;
              }
            }
          }
          /*discard frame if rendering failed*/
          receiver.frameQueue.recycle(frame);
          continue;
        }
        synchronized (receiver.counterLock) {
          receiver.framesRendered++;
        }
        /*Smooth render */
        if (firstFrameTime > 0L && baseFrameTime > 0L) {
          // receiveTime and elapsedRealtime share a clock. Example: first receive 1000, base pts
          // 5000, now 1500, renderDelay 60 give elapsed 440; a frame with pts 5500 waits
          // 5500-5000-440 = 60 ms.
          long elapsedTime = SystemClock.elapsedRealtime() - (firstFrameTime + (long) renderDelay);
          waitDelay = frame.presentationTime - baseFrameTime - elapsedTime;
          if (waitDelay > 200L) {
            waitDelay = 200L;
          }
          if (waitDelay < 10L) {
            waitDelay = 10L;
          }
        } else {
          // The first rendered frame sets both bases; waitDelay keeps its previous value for this
          // run.
          firstFrameTime = frame.receiveTime;
          baseFrameTime = frame.presentationTime;
        }
        receiver.frameQueue.recycle(frame);
        decodedCount++;
        emptyPolls = 0;
        if (decodedCount > 60) {
          renderDelay -= 10;
          decodedCount = 0;
          renderDelay = renderDelay > 0 ? renderDelay : 0;
          Trace.debug(receiver.logTag, "smooth render delay decrease : " + renderDelay);
        }
        break;
      }
      /*No frame available*/
      waitDelay = 20L;
      emptyPolls++;
      decodedCount = 0;
      if (emptyPolls > 7) {
        renderDelay += 60;
        emptyPolls = 0;
        renderDelay = renderDelay > 300 ? 300 : renderDelay;
        Trace.debug(receiver.logTag, "smooth render delay increase : " + renderDelay);
      }
      break;
    }
    /*Schedule the next run unless stopped.*/
    Trace.sessionDebug(receiver.logTag, receiver.getSessionId(), "video decoder wait " + waitDelay);
    // After stopWorker clears workerHandler, no further run is posted even if stopped was missed.
    if (!stopped.get()) {
      synchronized (receiver.workerLock) {
        if (receiver.workerHandler != null) {
          receiver.workerHandler.postDelayed(this, waitDelay);
        }
      }
    }
  }
}
