package com.netease.nrtc.video.channel;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.pool.ObjectPool;
import com.netease.nrtc.base.thread.ThreadChecker;
import com.netease.nrtc.base.thread.ThreadUtil;
import com.netease.nrtc.utility.DeviceInfo;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;
import com.netease.nrtc.utility.view.DisplayUtils;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.JitterBuffer;
import com.netease.nrtc.video.ReceiverCallback;
import com.netease.nrtc.video.SessionCallback;
import com.netease.nrtc.video.VideoNative;
import com.netease.nrtc.video.codec.HardwareCodecs;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.packet.VideoFormats;
import com.netease.nrtc.video.packet.VideoPacketUnpacker;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.render.InternalVideoRender;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.RendererEvents;
import com.netease.nrtc.video.session.CodecFallback;
import com.netease.nrtc.video.session.SessionListener;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class VideoReceiver extends VideoRenderControl implements ReceiverCallback, RendererEvents {
  private static AtomicInteger instanceCounter = new AtomicInteger(0);

  String logTag = "VideoReceiver_J";

  VideoNative videoNative = new VideoNative();
  Context context;
  SessionListener sessionListener;

  boolean firstFrameNotified = false;

  int codecType = 1;
  private int videoFormat = 5;
  boolean codecDirty = true;
  boolean softwareFallback = false;
  final Object codecLock = new Object();

  AtomicLong lastActivityTime = new AtomicLong(0);
  NativeVideoRenderer nativeRenderer = null;
  IVideoRender renderer = null;
  final Object rendererLock = new Object();
  private boolean mirror;
  private int scalingType;

  private boolean receiving = false;
  private final Object receivingLock = new Object();
  private boolean rendering = false;
  private final Object renderingLock = new Object();
  private long sessionId = 0;
  private final Object sessionIdLock = new Object();
  private int deviceOrientation = 0;
  private final Object orientationLock = new Object();
  private boolean autoRotate = true;
  private final Object autoRotateLock = new Object();
  private int protocolVersion;
  private final Object protocolLock = new Object();

  private VideoPacketUnpacker frameDecoder;
  private EglBase.Context eglContext;
  EglBase eglBase;
  private final Object eglLock = new Object();

  /*Frame statistics*/
  private int framesReceived;
  int framesRendered;
  final Object counterLock = new Object();

  /*Parameters for jitterBuffer*/
  ObjectPool<EncodedFrame> frameQueue;
  JitterBuffer jitterBuffer;
  ThreadChecker threadHolder;

  /*Default Handler & Worker Thread*/
  private HandlerThread workerThread;
  Handler workerHandler;
  final Object workerLock = new Object();

  long renderTimestamp;
  final Object timestampLock = new Object();

  private DecodeLoop decodeLoop;
  private Runnable watchdog = new Runnable() {
    @Override
    public final void run() {
      if (SystemClock.elapsedRealtime() - lastActivityTime.get() > 30000L) {
        Trace.sessionInfo(logTag, getSessionId(), "worker died!");
        stopWorker();
      } else {
        synchronized (workerLock) {
          if (workerHandler != null) {
            workerHandler.postDelayed(this, 30000L);
          }
        }
      }
    }
  };

  public VideoReceiver(Context c, EglBase.Context sharedEglContext
                     , ObjectPool<EncodedFrame>
                     frameQueue, SessionListener listener, long sessionId, int protocolVer) {
    synchronized (workerLock) {
      this.context = c;
      this.sessionListener = listener;
      this.sessionId = sessionId;
      this.protocolVersion = protocolVer;
      this.frameQueue = frameQueue;
      this.jitterBuffer = new JitterBuffer(this.sessionId, new JitterBuffer.Callback() {
        @Override
        public final void reportDecodedFrame(long timestamp) {
          if (sessionListener != null) {
            sessionListener.onFrameDecoded(timestamp);
          }
        }
      });
      this.threadHolder = new ThreadChecker();
      this.frameDecoder = new VideoPacketUnpacker();
      this.eglContext = sharedEglContext;
      Trace.sessionInfo(this.logTag, this.sessionId, "create receiver");
    }
  }

  private boolean isWorkerRunning() {
    synchronized (workerLock) {
      return workerHandler != null;
    }
  }

  private boolean runOnWorker(Callable<Boolean> callable) {
    BooleanHolder holder = new BooleanHolder(this);
    CountDownLatch latch = new CountDownLatch('\u0001');
    synchronized (workerLock) {
      if (workerHandler == null) {
        return false;
      }
      workerHandler.post(new WorkerCallRunnable(this, holder, callable, latch));
    }
    ThreadUtil.await(latch);
    return holder.result;
  }

  final long getSessionId() {
    synchronized (sessionIdLock) {
      return sessionId;
    }
  }

  @Override
  public final void setEnabled(boolean enable) {
    Trace.sessionInfo(logTag, getSessionId(), "enableReceiving ->" + enable);
    synchronized (receivingLock) {
      receiving = enable;
    }
    if (!enable) {
      stopWorker();
    }
  }

  @Override
  public final void setMirrored(boolean enable) {
    Trace.sessionInfo(logTag, getSessionId(), "enableRending ->" + enable);
    synchronized (renderingLock) {
      rendering = enable;
    }
  }

  public final boolean isRendering() {
    synchronized (renderingLock) {
      return rendering;
    }
  }

  @Override
  public final boolean isStarted() {
    synchronized (receivingLock) {
      return receiving;
    }
  }

  @Override
  public final void setRotation(int orientation) {
    Trace.sessionInfo(logTag, getSessionId(), "setDeviceOrientation ->" + orientation);
    synchronized (orientationLock) {
      deviceOrientation = orientation;
    }
  }

  final int getDeviceOrientation() {
    synchronized (orientationLock) {
      return deviceOrientation;
    }
  }

  @Override
  public final void setFlipped(boolean enabled) {
    Trace.sessionInfo(logTag, getSessionId(), "set video auto rotate");
    synchronized (autoRotateLock) {
      autoRotate = enabled;
    }
  }

  final boolean isAutoRotate() {
    synchronized (autoRotateLock) {
      return autoRotate;
    }
  }

  @Override
  public final boolean isReady() {
    if (isStarted() && isRendering()) {
      synchronized (workerLock) {
        return workerHandler != null
          ? workerHandler.postDelayed(new RefreshTask(this), 10L)
          : false;
      }
    } else {
      return false;
    }
  }

  final void stopWorker() {
    Trace.sessionInfo(logTag, getSessionId(), "try stop worker");
    final CountDownLatch latch = new CountDownLatch('\u0001');
    synchronized (workerLock) {
      if (workerHandler == null) {
        Trace.sessionInfo(logTag, sessionId, "worker is already stopped");
        return;
      }

      decodeLoop.stopped.set(true);
      workerHandler.removeCallbacks(watchdog);
      Runnable cleanup = new Runnable() {
        @Override
        public final void run() {
          videoNative.setRenderer(0L);
          videoNative.release();
          if (nativeRenderer != null) {
            nativeRenderer.dispose();
            nativeRenderer = null;
          }
          if (eglBase != null) {
            eglBase.release();
            eglBase = null;
          }
          threadHolder.thread = null;
          latch.countDown();
        }
      };
      if (Thread.currentThread() == workerThread) {
        cleanup.run();
      } else {
        ThreadUtil.postAtFront(workerHandler, cleanup);
      }
      workerHandler = null;
    }
    synchronized (codecLock) {
      codecDirty = true;
    }
    ThreadUtil.awaitTimeout(latch, 200L);
    workerThread.quit();
    Trace.sessionInfo(logTag, getSessionId(), "stop worker done");
  }

  @Override
  public final void setFrameRate(int protocolVer) {
    Trace.sessionInfo(logTag, getSessionId(), "set protocol ver -> " + protocolVer);
    synchronized (protocolLock) {
      this.protocolVersion = protocolVer;
    }
  }

  private int getProtocolVersion() {
    synchronized (protocolLock) {
      return protocolVersion;
    }
  }

  @Override
  public final void setMaxSize(int size) {
    Trace.sessionInfo(logTag, getSessionId(), "set format -> " + size);
    synchronized (codecLock) {
      if (videoFormat != size) {
        videoFormat = size;
        codecDirty = true;
      }
    }
  }

  @Override
  public final void release() {
    Trace.sessionInfo(logTag, getSessionId(), "refresh video codec");
    synchronized (codecLock) {
      codecDirty = true;
    }
  }

  @Override
  public final void startRendering() {
    stopWorker();
    setEnabled(false);
    setMirrored(false);
    synchronized (rendererLock) {
      if (renderer != null) {
        renderer.release();
        renderer = null;
      }
    }
    jitterBuffer.clear();
    Trace.sessionInfo(logTag, getSessionId(), "dispose receiver");
  }

  @Override
  public final void pushFrame(int timestamp, byte[] data, int size) {
    if (isStarted()) {
      final long arrivalTime = SystemClock.elapsedRealtime();
      lastActivityTime.set(arrivalTime);
      EncodedFrame frame = frameQueue.obtain(size);
      VideoPacketUnpacker unpacker = frameDecoder;
      int result;
      switch (getProtocolVersion()) {
        case 0:
          result = unpacker.unpackVer0(data, size, frame);
          break;
        case 1:
          result = unpacker.unpackVer1(data, size, frame);
          break;
        case 2:
          result = unpacker.unpackVer2(data, size, frame);
          break;
        default:
          result = -1;
          break;
      }
      if (result > 0) {
        frame.timestamp = timestamp;
        frame.receiveTime = arrivalTime;
        if (getProtocolVersion() <= 0) {
          /*NAL unit type 1 is a non-IDR slice; anything else counts as key data*/
          frame.keyFlag = (byte) ((1 != (data[24] & 31)) ? 1 : 0);
        }
        boolean keyFrame = 1 == frame.keyFlag;
        frame.keyFrame = keyFrame;

        /*Start worker thread*/
        synchronized (rendererLock) {
          startWorker:
          if (renderer != null) {
            synchronized (workerLock) {
              if (workerHandler != null) {
                break startWorker;
              }
              workerThread = new HandlerThread("nrtc_video_receiver_" + instanceCounter.getAndAdd(1), -8);
              workerThread.start();
              workerHandler = new Handler(workerThread.getLooper());
              this.decodeLoop = new DecodeLoop(this, (byte) 0);
              ThreadUtil.postAtFront(workerHandler, new Runnable() {
                @Override
                public final void run() {
                  threadHolder.thread = Thread.currentThread();
                  videoNative.setSessionId(getSessionId());
                  videoNative.setCallback(new SessionCallback(context, getSessionId(), VideoReceiver.this));
                  synchronized (rendererLock) {
                    if (renderer != null) {
                      nativeRenderer = new NativeVideoRenderer(renderer);
                      videoNative.setRenderer(nativeRenderer.nativeHandle);
                    } else {
                      videoNative.setRenderer(0L);
                      if (nativeRenderer != null) {
                        nativeRenderer.dispose();
                        nativeRenderer = null;
                      }
                    }
                  }
                  synchronized (timestampLock) {
                    videoNative.setRenderTimestamp(renderTimestamp);
                  }
                }
              });
            }

            jitterBuffer.clear();
            synchronized (workerLock) {
              if (workerHandler != null) {
                workerHandler.postDelayed(decodeLoop, 10L);
                workerHandler.postDelayed(watchdog, 30000L);
              }
            }
            Trace.sessionInfo(logTag, getSessionId(), "start worker");
          }
        }

        /*Insert into jitterBuffer and hand any frame it gives back to the pool.*/
        jitterBuffer.insert(frame);
        synchronized (counterLock) {
          ++framesReceived;
        }
        if (jitterBuffer.hasDiscarded()) {
          frameQueue.recycle(jitterBuffer.takeDiscarded());
        }
      }
    }
  }

  final int configureCodec(int width, int height) {
    threadHolder.checkThread();
    int codecType = 1;
    if (ConfigManager.getBoolean(ConfigKeys.hwDecoderTextureKey)) {
      synchronized (eglLock) {
        EglBase.Context sharedEglContext = eglContext;
        if (eglBase != null) {
          Trace.error(logTag, "Egl context already set.");
          eglBase.release();
          eglBase = null;
        }
        eglBase = EglBase.create(sharedEglContext);
        videoNative.setVideoHwAcceleration(videoNative.nativeHandle, eglBase.getEglBaseContext());
      }
    }
    /*Software decoder for protocol version 0 or after a failed frame on codec type 1.*/
    boolean useSwVideoDecoder = getProtocolVersion() <= 0 || softwareFallback;
    boolean useHwVideoDecoder;
    if (ConfigManager.has(ConfigKeys.videoDecoderKey)) {
      codecType = VideoFormats.codecTypeOf((String) ConfigManager.get(ConfigKeys.videoDecoderKey));
    } else if (HardwareCodecs.isDecoderSupported() && ConfigManager.has(ConfigKeys.hwDecoderNameKey)) {
      codecType = 4;
    } else if (useSwVideoDecoder) {
      codecType = 2;
    } else {
      if (!CodecFallback.hardwarePreferred.get()) {
        useHwVideoDecoder = width * height > 230400
          && (DeviceInfo.getDeviceLevel() < 7 || width * height > 409920);
        if (useHwVideoDecoder) {
          useHwVideoDecoder = HardwareCodecs.isDecoderSupported();
        }
      } else {
        HardwareCodecs.reload();
        useHwVideoDecoder = HardwareCodecs.isDecoderSupported();
      }
      if (useHwVideoDecoder) {
        codecType = 4;
      }
    }
    this.codecType = codecType;
    return videoNative.registerReceiveCodec(videoNative.nativeHandle, this.codecType, width, height);
  }

  @Override
  public final boolean isPaused() {
    synchronized (codecLock) {
      return CodecFallback.isHardwareCodec(codecType);
    }
  }

  @Override
  public final boolean attachRenderer(IVideoRender renderer, boolean mirror, final int scalingType) {
    Trace.sessionInfo(logTag, getSessionId(), "setup renderer");
    if (renderer != null) {
      if (renderer.isAttachedToSession()) {
        if (renderer.getAttachedSession() != getSessionId()) {
          throw new RuntimeException("render session conflict!");
        }
        if (renderer.isExternalRender()) {
          Trace.sessionInfo(logTag, getSessionId(), "setup renderer done");
          return true;
        }
        InternalVideoRender view = (InternalVideoRender) renderer;
        view.setMirror(mirror);
        view.setScalingType(DisplayUtils.toScalingType(scalingType));
        view.refreshLayout();
        Trace.sessionInfo(logTag, getSessionId(), "setup renderer done");
        return true;
      }
      if (!renderer.attachToSession(getSessionId())) {
        Trace.sessionError(logTag, getSessionId(), "try attachToSession session error");
        return false;
      }
      if (renderer.isExternalRender()) {
        if (!renderer.initialize()) {
          Trace.sessionError(logTag, getSessionId(), "render init error");
          return false;
        }
      } else {
        InternalVideoRender view = (InternalVideoRender) renderer;
        view.init(eglContext, this);
        view.setMirror(mirror);
        view.setScalingType(DisplayUtils.toScalingType(scalingType));
        view.refreshLayout();
      }
    }
    synchronized (rendererLock) {
      if (this.renderer != null) {
        this.renderer.release();
        this.renderer = null;
      }
      this.renderer = renderer;
      if (renderer != null) {
        this.mirror = mirror;
        this.scalingType = scalingType;
      }
    }

    final CountDownLatch latch = new CountDownLatch(1);
    synchronized (workerLock) {
      if (workerHandler == null) {
        return true;
      }
      workerHandler.postAtFrontOfQueue(new Runnable() {
        @Override
        public final void run() {
          synchronized (rendererLock) {
            if (nativeRenderer != null) {
              nativeRenderer.dispose();
              nativeRenderer = null;
            }
            if (VideoReceiver.this.renderer != null) {
              nativeRenderer = new NativeVideoRenderer(VideoReceiver.this.renderer);
              videoNative.setRenderer(nativeRenderer.nativeHandle);
            } else {
              videoNative.setRenderer(0L);
            }
          }
          latch.countDown();
        }
      });
    }
    ThreadUtil.await(latch);
    return true;
  }

  @Override
  public final boolean setTimestamp(long timestamp) {
    synchronized (timestampLock) {
      renderTimestamp = timestamp;
    }
    return !isWorkerRunning() || runOnWorker(new TimestampCall(this, timestamp));
  }

  @Override
  public final void reportRemoteStatus(final long sessionId, final boolean status, final String info) {
    synchronized (workerLock) {
      if (workerHandler != null) {
        workerHandler.post(new RemoteStatusTask(this, sessionId, status, info));
      }
    }
  }

  @Override
  public final void reportRotation(final int rotation) {
    synchronized (workerLock) {
      if (workerHandler != null) {
        workerHandler.post(new Runnable() {
          @Override
          public final void run() {
            if (sessionListener != null) {
              sessionListener.onRotationChanged(getSessionId(), rotation);
            }
          }
        });
      }
    }
  }

  @Override
  public final void reportFirstFrame() {
    synchronized (workerLock) {
      if (workerHandler != null) {
        workerHandler.post(new Runnable() {
          @Override
          public final void run() {
            if (sessionListener != null) {
              sessionListener.onFirstFrameRendered(getSessionId());
            }
          }
        });
      }
    }
  }

  @Override
  public final void reportResolution(final int width, final int height, final int rotation) {
    synchronized (workerLock) {
      if (workerHandler != null) {
        workerHandler.post(new Runnable() {
          @Override
          public final void run() {
            if (sessionListener != null) {
              sessionListener.onResolutionChanged(getSessionId(), width, height, rotation);
            }
          }
        });
      }
    }
  }

  @Override
  public final int[] getViewport() {
    synchronized (counterLock) {
      return new int[]{framesReceived, framesRendered};
    }
  }

  @Override
  public final boolean setSharedEglContext(final EglBase.Context sharedContext) {
    Trace.info(logTag, "set shared egl context " + sharedContext);

    boolean needRenew = false;
    boolean isRendererNeedRefresh = false;

    synchronized (eglLock) {
      if (eglContext != sharedContext) {
        eglContext = sharedContext;
        isRendererNeedRefresh = true;
        needRenew = true;
      }
    }
    if (isRendererNeedRefresh) {
      IVideoRender renderer;
      boolean mirror;
      int scalingType;
      synchronized (rendererLock) {
        renderer = this.renderer;
        mirror = this.mirror;
        scalingType = this.scalingType;
      }
      if (renderer != null) {
        attachRenderer(null, false, 0);
        attachRenderer(renderer, mirror, scalingType);
      }
    }

    if (needRenew) {
      release();
    }
    return true;
  }

}
