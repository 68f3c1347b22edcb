/*
 * Drives a device camera through the legacy android.hardware.Camera API on a dedicated handler
 * thread. It opens a camera, picks the supported preview size and fps range nearest to a request,
 * and applies focus, flash, white balance, antibanding and orientation settings. It then delivers
 * NV21 preview frames to the observer from a small pool of callback buffers. Public calls such as
 * setFormat, switchCamera, changeCaptureFormat and waitForStop post work to that thread through
 * postDelayedTask, which refuses any task while the capturing flag is false. Each task carries
 * this capturer as its token, so an aborting stop can drop all of them at once. The expected order
 * is init, then setFormat, then waitForStop, then onStop.
 */
package com.netease.nrtc.video.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.nrtc.base.Size;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.CaptureFormat;
import com.netease.nrtc.video.capture.CapturerBase;
import com.netease.nrtc.video.capture.CaptureListener;
import com.netease.nrtc.video.capture.StatusCallback;
import com.netease.nrtc.video.capture.Resolution;
import com.netease.nrtc.video.capture.CapturerObserver;
import com.netease.nrtc.video.capture.SizeSelector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Camera1Capturer extends CapturerBase implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {
    private static final String TAG = "Camera1Capturer";
    /**
     * Index passed to Camera.open. It is read and advanced under cameraLock. init sets it to 1
     * only when the front camera is requested and at least two cameras exist; otherwise it sets 0.
     */
    int cameraId;
    Camera camera;
    Camera.CameraInfo cameraInfo;
    private Context context;
    private CaptureFormat currentFormat;

    private SurfaceTexture surfaceTexture;
    private SurfaceView surfaceView;
    FrameMonitor frameMonitor;
    Camera.AutoFocusCallback autoFocusCallback;
    private MotionDetector motionDetector;

    /**
     * Set by setFormat and cleared by an aborting stop or by onStop. Both postDelayedTask and the
     * camera-thread methods check it, so once it is false no new task is queued and tasks already
     * queued return early.
     */
    final AtomicBoolean capturing = new AtomicBoolean();
    /**
     * Holds the last size and fps passed to startPreviewOnCameraThread. switchCamera reopens the
     * next camera with these values, so a switch keeps the most recently requested format.
     */
    int requestedWidth;
    int requestedHeight;

    int requestedFps;

    CaptureListener eventListener;
    StatusCallback switchListener;
    /**
     * Reset on every camera start, so onStarted fires once per opened camera, on the first frame
     * delivered.
     */
    boolean firstFrameReported;

    // If true, format is capturing to a SurfaceTexture. Otherwise, output to onPreviewFrame.
    private boolean capturingToTexture;

    // Open retry count
    int openRetryCount;

    /**
     * Maps each callback array to the direct ByteBuffer it came from. byte[] keys compare by
     * identity, so a lookup succeeds only for the exact arrays handed to addCallbackBuffer for the
     * current format.
     */
    private final Map<byte[], ByteBuffer> queuedBuffers = new HashMap<>();

    // Handler of the camera thread; its looper is quit in onStop.
    private volatile Handler cameraHandler;

    /**
     * Picks the camera id, stores both listeners, creates the preview SurfaceTexture and the
     * camera HandlerThread, and wires the motion detector so that a shake triggers autoFocus. It
     * must run before setFormat: setFormat requires the context, and postDelayedTask requires the
     * handler. The camera count check runs first, so a device with no cameras throws before the
     * null-context check is reached.
     */
    @Override
    public void init(Context context, boolean captureFrontCamera, CaptureListener listener, StatusCallback callback) {
        Trace.info(TAG, "initialize");
        if (Camera.getNumberOfCameras() == 0) {
            throw new RuntimeException("No cameras available");
        }
        if (captureFrontCamera && Camera.getNumberOfCameras() >= 2) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }

        this.eventListener = listener;
        this.switchListener = callback;
        this.capturingToTexture = false;
        Trace.info(TAG, "Camera1Capturer isCapturingToTexture : " + capturingToTexture);
        if (context == null)
            throw new IllegalArgumentException("applicationContext not set.");
        this.context = context;

        // surfaceTexture is released in onStop
        this.surfaceTexture = new SurfaceTexture(10);
        this.surfaceView = null;

        // This thread lives until onStop quits its looper. All capture work runs here; the zoom,
        // flash and focus setters act from the caller's thread instead.
        HandlerThread handlerThread = new HandlerThread("Camera1CaptureThread");
        handlerThread.start();
        cameraHandler = new Handler(handlerThread.getLooper());
        autoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public final void onAutoFocus(boolean success, Camera camera) {
                if (!success) {
                    Trace.error(TAG, "Camera focusCallBack success false");
                }
            }
        };
        this.motionDetector = new MotionDetector(this.context);
        // camera can be null between captures, so a shake at such a time throws inside autoFocus;
        // the exception is caught and only logged.
        motionDetector.listener = new MotionListener() {
            @Override
            public void onShake() {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    Trace.error(TAG, "Set Camera Focus fail: " + e);
                }
            }
        };

    }

    @Override
    public void onStart() {
        super.onStart();
        Trace.info(TAG, "onStart");
    }

    /**
     * Final teardown. Quitting the looper makes later posts fail, and releasing the texture makes
     * a later setFormat report failure. Call it after waitForStop: once capturing is false or the
     * looper has quit, waitForStop's post is refused and the camera is never stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.autoFocusCallback = null;
        if (cameraHandler != null) {
            cameraHandler.getLooper().quit();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            Trace.info(TAG, "releaseSurfaceTexture done");
        }
        // Cleared after the looper quits so postDelayedTask keeps refusing work even though
        // cameraHandler is still non-null.
        capturing.compareAndSet(true, false);
        Trace.info(TAG, "onStop");
    }

    /**
     * Runs an aborting stop on the camera thread and blocks the caller on a latch for at most 3000
     * ms. On timeout it logs the camera thread's stack and warns the listener, but still reports
     * onCapturerStopped. If the post is refused because capture is not running or there is no
     * handler, it returns at once and the observer is not told.
     */
    @Override
    public void waitForStop() throws InterruptedException {
        Trace.info(TAG, "stopCapture");
        final CountDownLatch barrier = new CountDownLatch(1);
        final boolean didPost = postDelayedTask(0, new Runnable() {
            @Override
            public void run() {
                stopCaptureOnCameraThread(true);
                barrier.countDown();
            }
        });
        if (!didPost) {
            Trace.warn(TAG, "Calling stopCapture() for already stopped camera.");
            return;
        }
        boolean result = barrier.await(3000, TimeUnit.MILLISECONDS);
        if (!result) {
            Trace.warn(TAG, "Camera stop timeout");
            dumpCameraThreadStack();
            if (eventListener != null) {
                eventListener.onWarning("Camera stop timeout");
            }
        }
        CapturerObserver observer = (CapturerObserver) getObserver();
        if (observer != null) {
            observer.onCapturerStopped();
        }

        Trace.info(TAG, "stopCapture done");
    }

    volatile boolean switchPending;
    final Object switchLock = new Object();
    final Object cameraLock = new Object();
    /**
     * switchPending, guarded by switchLock, allows only one switch in flight; a second call while
     * the first is queued gets onFailure. The outcome arrives later through switchListener, and
     * every path returns 0.
     */
    @Override
    public int switchCamera() {
        Trace.info(TAG, "switchCamera");
        if (Camera.getNumberOfCameras() < 2) {
            if (switchListener != null) {
                switchListener.onFailure("No camera to switch to.");
            }
            return 0;
        }
        synchronized (switchLock) {
            if (switchPending) {
                Trace.warn(TAG, "Ignoring camera switch request.");
                if (switchListener != null) {
                    switchListener.onFailure("Pending camera switch already in progress.");
                }
                return 0;
            }
            switchPending = true;
        }
        // The task stops without aborting, which keeps capturing true so
        // startCaptureOnCameraThread proceeds. It then advances the id: with two cameras, id 1
        // becomes (1+1)%2 = 0. If capture stopped before the task ran, it only clears the flag,
        // and onResult reports the current cameraInfo.
        final boolean didPost = postDelayedTask(0, new Runnable() {
            @Override
            public final void run() {
                checkOnCameraThread();
                if (!capturing.get()) {
                    Trace.warn(TAG, "switchCameraOnCameraThread: Camera is stopped");
                } else {
                    Trace.info(TAG, "switchCameraOnCameraThread");
                    stopCaptureOnCameraThread(false);
                    synchronized (cameraLock) {
                        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                    }
                    startCaptureOnCameraThread(requestedWidth, requestedHeight, requestedFps);
                    Trace.info(TAG, "switchCameraOnCameraThread done");
                }
                synchronized (switchLock) {
                    switchPending = false;
                }
                if (switchListener != null) {
                    switchListener.onResult(Camera1Utils.isFrontFacing(cameraInfo));
                }
            }
        });
        // A refused post means capture is off or there is no handler. The flag must be cleared
        // here, or every later switch would be rejected as pending.
        if(!didPost){
            synchronized (switchLock) {
                switchPending = false;
            }
            if (switchListener != null){
              switchListener.onFailure("Camera is stopped.");
            }
        }
        return 0;
    }

    /**
     * Reapplies preview settings to the open camera without reopening it; failures are only
     * logged. The request is dropped silently when capture is not running, because postDelayedTask
     * refuses it.
     */
    @Override
    public void changeCaptureFormat(final int width, final int height, final int fps) {
        postDelayedTask(0, new Runnable() {
            @Override
            public final void run() {
                try {
                    startPreviewOnCameraThread(width, height, fps);
                } catch (Exception e) {
                    Trace.warn(TAG, "changeCaptureFormat failed " + e.getMessage());
                }
            }
        });
    }

    /**
     * Starts capture asynchronously and reports the result through observer.onCapturerStarted. It
     * throws if init has not run or no observer is set. getAndSet makes a second call a no-op
     * while capture is running. The posted task resets openRetryCount, so each start gets a fresh
     * retry budget.
     */
    @Override
    public void setFormat(final int width, final int height, final int fps) {
        Trace.info(TAG, "startCapture requested: " + width + "x" + height + "@" + fps);
        final boolean initialized = context != null && getObserver() != null;
        if (!initialized)
            throw new IllegalStateException("startCapture called in uninitialized state");
        if (surfaceTexture == null) {
            notifyCapturerStarted(false);
            if (eventListener != null) {
                eventListener.onWarning("No SurfaceTexture created.");
            }
            return;
        }
        if (capturing.getAndSet(true)) {
            Trace.warn(TAG, "Camera has already been started.");
            return;
        }
        final boolean didPost = postDelayedTask(0, new Runnable() {
            @Override
            public final void run() {
                openRetryCount = 0;
                startCaptureOnCameraThread(width, height, fps);
            }
        });
        // Rolls the flag back so a later setFormat can try again.
        if (!didPost) {
            notifyCapturerStarted(false);
            if (eventListener != null) {
                eventListener.onWarning("Could not post task to camera thread.");
            }
            capturing.set(false);
        }
    }

    /**
     * Opens cameraId and binds the preview target: the SurfaceView holder if one is set, otherwise
     * the SurfaceTexture. It then installs the error callback, applies the format via
     * startPreviewOnCameraThread and reports success. It returns early when capture was cleared or
     * a camera is already open, so a duplicate or delayed retry does nothing.
     */
    final void startCaptureOnCameraThread(final int width, final int height, final int fps) {
        checkOnCameraThread();
        if (!capturing.get()) {
            Trace.warn(TAG, "startCaptureOnCameraThread: Camera is stopped");
            return;
        }
        if (this.camera != null) {
            Trace.warn(TAG, "startCaptureOnCameraThread: Camera has already been started.");
            return;
        }
        firstFrameReported = false;
        try {
            try {
                synchronized (cameraLock) {
                    Trace.info(TAG, "Opening camera " + cameraId);
                    if (eventListener != null) {
                        eventListener.onError(cameraId);
                    }
                    this.camera = Camera.open(cameraId);
                    this.cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, cameraInfo);
                }
            } catch (RuntimeException e) {
                // The first open failure raises the count to 1 and retries after 500 ms with the
                // same token, so an aborting stop cancels the retry. A second failure raises the
                // count to 2, which is above 1, so the exception is rethrown to the outer catch;
                // that catch stops capture and reports failure.
                openRetryCount++;
                if (openRetryCount > 1) {
                    throw e;
                }
                Trace.warn(TAG, "Camera.open failed, retrying " + e.getMessage());
                postDelayedTask(500, new Runnable() {
                    @Override
                    public final void run() {
                        startCaptureOnCameraThread(width, height, fps);
                    }
                });
                return;
            }
            try {
                if (surfaceView != null) {
                    this.camera.setPreviewDisplay(surfaceView.getHolder());
                    Trace.info(TAG, "use display preview");
                } else {
                    this.camera.setPreviewTexture(surfaceTexture);
                    Trace.info(TAG, "set surfaceTexture preview");
                }
                this.camera.setErrorCallback(this.errorCallback);
                startPreviewOnCameraThread(width, height, fps);
                notifyCapturerStarted(true);
            } catch (IOException | RuntimeException ex) {
                Trace.warn(TAG, "startCapture failed " + ex.getMessage());
                stopCaptureOnCameraThread(true);
                notifyCapturerStarted(false);
                if (eventListener != null) {
                    eventListener.onWarning("Camera can not be started.");
                }
                return;
            }

            // Frame-available events are used only in texture mode; in buffer mode, frames arrive
            // through onPreviewFrame instead.
            if (capturingToTexture) {
                this.surfaceTexture.setOnFrameAvailableListener(this);
            }
        } catch (RuntimeException e) {
            Trace.warn(TAG, "startCapture failed " + e.getMessage());
            stopCaptureOnCameraThread(true);
            notifyCapturerStarted(false);
            if (eventListener != null) {
                eventListener.onWarning("Camera can not be started.");
            }
        }
    }

    private int displayOrientation;
    /**
     * Chooses the fps range and preview size nearest the request. If the result differs from
     * currentFormat, it sets camera parameters, display orientation and callback buffers, then
     * starts the preview. The requested fields are updated even when an identical format makes it
     * return before touching the camera.
     */
    final void startPreviewOnCameraThread(final int width, final int height, final int fps) {
        checkOnCameraThread();
        if (!capturing.get() || camera == null) {
            Trace.warn(TAG, "startPreviewOnCameraThread: Camera is stopped");
            return;
        }
        Trace.info(TAG, "startPreviewOnCameraThread requested: " + width + "x" + height + "@" + fps);

        Camera.Parameters parameters = camera.getParameters();
        this.requestedWidth = width;
        this.requestedHeight = height;
        this.requestedFps = fps;
        List<Resolution> supportedFpsRanges = Camera1Utils.toResolutions(parameters.getSupportedPreviewFpsRange());
        Trace.info(TAG, "Supported fps ranges: " + supportedFpsRanges);
        List<Resolution> availableFpsRanges = new ArrayList<>();
        // Ranges are in thousandths of a frame per second. A request for 15 keeps only ranges
        // whose max is at least 15000: [7000,30000] stays and [7000,10000] is dropped. If no range
        // qualifies, the selector gets the full supported list.
        for (int i = 0; i < supportedFpsRanges.size(); i++) {
            if(supportedFpsRanges.get(i).maxFps >= fps * 1000) {
                availableFpsRanges.add(supportedFpsRanges.get(i));
            }
        }
        if(!availableFpsRanges.isEmpty()) {
            supportedFpsRanges = availableFpsRanges;
        }
        Trace.info(TAG, "Available fps ranges: " + supportedFpsRanges);
        Resolution fpsRange = SizeSelector.nearestResolution(supportedFpsRanges, fps);
        Trace.info(TAG, "choose fps ranges: " + fpsRange);
        List<Camera.Size> supportedPreiewSizes = parameters.getSupportedPreviewSizes();
        List<Size> supportedSizes = Camera1Utils.toFrameSizes(supportedPreiewSizes);
        Size previewSize = SizeSelector.nearestSize(supportedSizes, width, height);
        Trace.debug(TAG, "supported preview sizes: " + sizesToString(supportedPreiewSizes));
        Trace.info(TAG, "request preview size (" + width + "x" + height + "), choose (" + previewSize + ")");

        final CaptureFormat format = new CaptureFormat(previewSize.width, previewSize.height, fpsRange);

        if (format.equals(currentFormat))
            return;

        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            Trace.info(TAG, "set flash mode off");
        }
        List<String> whiteBalanceMode = parameters.getSupportedWhiteBalance();
        if (whiteBalanceMode != null && whiteBalanceMode.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            Trace.info(TAG, "set white balance auto");
        }
        List<String> focusMode = parameters.getSupportedFocusModes();
        if (focusMode != null) {
            if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                Trace.info(TAG, "set focus mode continuous-video");
            } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                Trace.info(TAG, "set focus mode auto");
            }
        }
        List<String> banding = parameters.getSupportedAntibanding();
        if (banding != null && banding.contains(Camera.Parameters.ANTIBANDING_AUTO)) {
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
            Trace.info(TAG, "set anti banding auto");
        }
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
            Trace.info(TAG, "set video stabilization true");
        }
        // The fps range is applied only when its max is positive.
        if (format.resolution.maxFps > 0) {
            parameters.setPreviewFpsRange(format.resolution.minFps, format.resolution.maxFps);
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // Buffer mode forces NV21 so that getFrameSize matches what the camera writes. Texture
        // mode leaves the device's format alone.
        if (!capturingToTexture) {
            // YUV420 sp
            parameters.setPreviewFormat(ImageFormat.NV21);
        }

        final List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Size pictureSize = SizeSelector.nearestSize(Camera1Utils.toFrameSizes(supportedPictureSizes), width, height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        Trace.info(TAG, "supported picture sizes: " + sizesToString(supportedPictureSizes));
        Trace.info(TAG, "request picture size (" + width + "x" + height + "), choose (" + pictureSize + ")");

        // A non-null currentFormat means a preview is already running with another format. It is
        // stopped and its callback detached before the new parameters and buffers are applied.
        if (currentFormat != null) {
            this.camera.stopPreview();
            this.camera.setPreviewCallbackWithBuffer(null);
        }

        Trace.info(TAG, "Start capturing: " + format);
        this.currentFormat = format;

        this.camera.setParameters(parameters);
        int rotation;
        // Converts the display's rotation constant to degrees, falling back to 0 for unknown
        // values.
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
        }
        // Example: a front camera with orientation 270 on a display at 90 gives (270+90)%360 = 0,
        // then (360-0)%360 = 0. A back camera with orientation 90 on a display at 0 gives
        // (90-0+360)%360 = 90. The +360 keeps the result non-negative when the rotation exceeds
        // the orientation.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + rotation) % 360;
            displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
        } else {  // back-facing
            displayOrientation = (cameraInfo.orientation - rotation + 360) % 360;
        }
        Trace.info(TAG, "Camera orientation: " + cameraInfo.orientation + " .Device orientation: " + rotation +
                " setDisplayOrientation: " + displayOrientation);
        this.camera.setDisplayOrientation(displayOrientation);
        // Three buffers of getFrameSize bytes let the camera fill one while the others wait. The
        // map is cleared first, so arrays from an earlier format are rejected in onPreviewFrame.
        if (!capturingToTexture) {
            queuedBuffers.clear();
            final int frameSize = format.getFrameSize();
            for (int i = 0; i < 3; i++) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
                queuedBuffers.put(buffer.array(), buffer);
                this.camera.addCallbackBuffer(buffer.array());
            }
            this.camera.setPreviewCallbackWithBuffer(this);
        }

        this.camera.startPreview();
        // Each preview start replaces the frame monitor, releasing the previous one.
        if (this.frameMonitor != null) {
            this.frameMonitor.release();
        }
        this.frameMonitor = new FrameMonitor(eventListener);
        // The accelerometer listener is registered only for camera 0 with autofocus enabled.
        // accelerometerRegistered records this so a stop unregisters it exactly once.
        if (motionDetector != null) {
            if (autoFocusEnabled && cameraId == 0/* this is the rear camera */) {
                motionDetector.reset();
                motionDetector.ready = true;
                motionDetector.sensorManager.registerListener(motionDetector, motionDetector.accelerometer, 3);
                accelerometerRegistered = true;
            }
        }
        Trace.info(TAG, "Start capturing done");

    }

    /**
     * With isAbort true, it clears capturing, removes every task posted with this token (pending
     * retries, switches and format changes) and clears switchPending. With false, as in a switch,
     * capture stays on so a restart can follow. In both cases it stops the preview, releases the
     * camera, resets format, zoom and autofocus state, releases the frame monitor and calls
     * onStopped.
     */
    private void stopCaptureOnCameraThread(boolean isAbort) {
        checkOnCameraThread();
        Trace.info(TAG, "stopCaptureOnCameraThread");
        if (isAbort) {
            this.capturing.set(false);
            this.cameraHandler.removeCallbacksAndMessages(this);
            synchronized (switchLock) {
                switchPending = false;
            }
        }
        Trace.info(TAG, "Stop preview.");
        // Preview teardown errors are only logged, so the camera is still released below.
        if (camera != null) {
            try {
                if (motionDetector != null) {
                    if (accelerometerRegistered) {
                        motionDetector.sensorManager.unregisterListener(motionDetector, motionDetector.accelerometer);
                        motionDetector.ready = false;
                        accelerometerRegistered = false;
                    }
                }
                this.camera.stopPreview();
                this.camera.setPreviewCallbackWithBuffer(null);
                this.camera.setPreviewTexture(null);
            } catch (Exception e) {
                Trace.warn(TAG, "stopPreview failed " + e.getMessage());
            }
        }
        this.queuedBuffers.clear();
        // Clearing currentFormat forces the next start to apply every parameter, since
        // startPreviewOnCameraThread skips an equal format.
        this.currentFormat = null;
        this.autoFocusEnabled = true;
        this.currentZoom = 0;
        this.maxZoom = 0;

        Trace.info(TAG, "Release camera.");
        if (camera != null) {
            this.camera.release();
            this.camera = null;
        }
        if (this.frameMonitor != null) {
            this.frameMonitor.release();
            this.frameMonitor = null;
        }
        if (this.eventListener != null) {
            this.eventListener.onStopped();
        }
        Trace.info(TAG, "stopCaptureOnCameraThread done");
    }

    private boolean autoFocusEnabled = true;
    private boolean accelerometerRegistered;

    /**
     * The flag is read only when a preview starts, so a change takes effect at the next start.
     * Each stop resets it to true.
     */
    @Override
    public void setAutoFocus(boolean enable) {
        Trace.info(TAG, "setAutoFocus -> " + enable);
        autoFocusEnabled = enable;
    }

    /**
     * Acts directly on the camera from the caller's thread. When auto focus is supported, it
     * switches to that mode and triggers one autoFocus cycle; any error is logged.
     */
    @Override
    public void setFocus() {
        Trace.info(TAG, "setFocus");
        if (!capturing.get()) {
            Trace.warn(TAG, "setFocus: Camera is stopped");
            return;
        }
       try {
            if (camera != null) {
                Camera.Parameters localParameters = camera.getParameters();
                List<String> localList = localParameters.getSupportedFocusModes();
                if(localList != null && localList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    localParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(localParameters);
                    camera.autoFocus(this.autoFocusCallback);
                }
            }
        } catch (Exception e) {
            Trace.error(TAG, "Set Camera Focus fail: " + e);
            e.printStackTrace();
        }
    }

    private int currentZoom = 0;
    private int maxZoom = 0;

    /**
     * Clamps the value to the range from 0 to the camera's max zoom: 50 with a max of 30 becomes
     * 30, and -5 becomes 0. With no camera or no zoom support, the value is stored unclamped and
     * returned by getCurrentZoom. Each stop resets it to 0.
     */
    @Override
    public void setZoom(int zoom) {
        Trace.info(TAG, "setZoom -> " + zoom);

        currentZoom = zoom;
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()) {
                    maxZoom = parameters.getMaxZoom();
                    if (currentZoom > maxZoom) {
                        currentZoom = maxZoom;
                    } else if (currentZoom < 0) {
                        currentZoom = 0;
                    }
                    parameters.setZoom(currentZoom);
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        Trace.error(TAG, "Camera setParameters Fail: " + e);
                    }
                }
            }
        } catch (Exception e) {
            Trace.error(TAG, "et camera zoom para fail: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentZoom() {
        return currentZoom;
    }

    /**
     * Any open camera that supports zoom refreshes the cached max. Otherwise it returns the last
     * cached value, which each stop resets to 0.
     */
    @Override
    public int getMaxZoom() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params.isZoomSupported() && params.isSmoothZoomSupported()) {
                    maxZoom = params.getMaxZoom();
                } else if (params.isZoomSupported()) {
                    maxZoom = params.getMaxZoom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxZoom;
    }

    // Returns 0 when done or without a camera, 1 when reading the parameters failed,
    // 2 when torch mode is not supported.
    @Override
    public int setFlash(boolean flash) {
        Trace.info(TAG, "setFlash -> " + flash);
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                List<String> list = params.getSupportedFlashModes();
                if (list != null) {
                    if (list.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        // Torch mode serves as the flash. A setParameters failure is logged, but
                        // the method still returns 0.
                        params.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH
                                : Camera.Parameters.FLASH_MODE_OFF);
                        try {
                            camera.setParameters(params);
                        } catch (Exception e) {
                            Trace.error(TAG, "Camera setParameters setFlash failed " + e);
                        }
                        return 0;
                    } else {
                        Trace.info(TAG, "not supported torchflash");
                        return 2;
                    }
                }
                return 2;
            }
            return 0;
        } catch (Exception e) {
            Trace.warn(TAG, "set camera flash para Fail " + e);
            return 1;
        }
    }

    /**
     * Schedules the task at uptimeMillis plus the delay, with this capturer as token, which is
     * what lets removeCallbacksAndMessages(this) drop it. Returns false without posting when there
     * is no handler or capture is off, and also when postAtTime fails, for example after the
     * looper has quit.
     */
    private boolean postDelayedTask(int delayMs, Runnable task) {
        return cameraHandler != null && capturing.get()
                && cameraHandler.postAtTime(task, this, SystemClock.uptimeMillis() + delayMs);
    }

    /**
     * Throws when called off the camera thread. Before init creates the handler, it only warns.
     */
    final void checkOnCameraThread() {
        if (cameraHandler == null) {
            Trace.warn(TAG, "Camera is not initialized - can't check thread.");
        } else if (Thread.currentThread() != cameraHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Logs each frame of the camera thread's stack, showing where a stop that timed out is
     * blocked.
     */
    private void dumpCameraThreadStack() {
        Thread thread = null;
        if (cameraHandler != null) {
            thread = cameraHandler.getLooper().getThread();
        }
        if (thread != null) {
            StackTraceElement[] stackTrace = thread.getStackTrace();
            if (stackTrace.length > 0) {
                Trace.info(TAG, "Camera1Capturer stacks trace:");
                for (StackTraceElement element : stackTrace) {
                    Trace.info(TAG, element.toString());
                }
            }
        }
    }

    /**
     * Buffer-mode frame path, run on the camera thread. It drops frames after a stop and arrays
     * that are not in the current pool, and throws if the callback's camera is not the open one.
     * It reports the first frame, counts the frame, and passes the observer the frame size,
     * dimensions, sensor orientation and max fps in whole frames (30000 becomes 30). It also
     * passes an elapsed-realtime timestamp and the front-facing flag.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera callbackCamera) {
        checkOnCameraThread();
        if (!capturing.get()) {
            Trace.warn(TAG, "onPreviewFrame: Camera is stopped");
            return;
        }
        if (queuedBuffers.get(data) == null) {
            Trace.error(TAG, "onPreviewFrame: data is not in queuedBuffer");
            return;
        }
        if (camera != callbackCamera) {
            throw new RuntimeException("Unexpected camera in callback!");
        }

        if (eventListener != null && !firstFrameReported) {
            eventListener.onStarted();
            firstFrameReported = true;
        }
        frameMonitor.onFrameCaptured();

        final CapturerObserver observer = (CapturerObserver) getObserver();
        if (observer != null) {
            observer.onByteBufferFrameCaptured(data, currentFormat.getFrameSize(), currentFormat.width, currentFormat.height,
                    cameraInfo.orientation, currentFormat.resolution.maxFps/1000, 13, SystemClock.elapsedRealtime(), Camera1Utils.isFrontFacing(cameraInfo));
        }

        // Handing the same array back keeps it in circulation, so the camera refills it with a
        // later frame once the observer returns.
        callbackCamera.addCallbackBuffer(data);
    }

    /**
     * Texture-mode path. It hops to the camera thread only while that looper's thread is alive.
     * When capture is off, it still calls updateTexImage to consume the pending image and ignores
     * any exception. Otherwise it reports the first frame and counts it.
     */
    @Override
    public void onFrameAvailable(final SurfaceTexture texture) {
        if (cameraHandler == null
                || cameraHandler.getLooper() == null
                || !cameraHandler.getLooper().getThread().isAlive()) {
            Trace.error(TAG, "onTextureFrameAvailable: Camera is stopped and mCameraThreadHandler exit");
            return;
        }
        this.cameraHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!capturing.get()) {
                    Trace.warn(TAG, "onTextureFrameAvailable: Camera is stopped");
                    try {
                        texture.updateTexImage();
                    } catch (Exception e) {
                        // ignore
                    }
                    return;
                }
                if (eventListener != null && !firstFrameReported) {
                    eventListener.onStarted();
                    firstFrameReported = true;
                }
                frameMonitor.onFrameCaptured();

                final CapturerObserver observer = (CapturerObserver) getObserver();
                if (observer != null) {
                    int orientation = cameraInfo.orientation;
                    Camera1Utils.isFrontFacing(cameraInfo);
                    SystemClock.elapsedRealtime();
                }
            }
        });
    }

    /**
     * Reports start success or failure to the observer, if one is set.
     */
    private void notifyCapturerStarted(boolean success) {
        CapturerObserver observer = (CapturerObserver) getObserver();
        if (observer != null) {
            observer.onCapturerStarted(success);
        }
    }

    /**
     * Formats sizes for logging; two sizes give "[640x480, 1280x720]".
     */
    private static String sizesToString(List<Camera.Size> sizes) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int count = sizes.size();
        for (int i = 0; i < count; i++) {
            Camera.Size size = sizes.get(i);
            builder.append(size.width);
            builder.append("x");
            builder.append(size.height);
            if (i != count - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Installed on each opened camera. It gives the server-died error its own message and reports
     * other errors by code. It only warns the listener and does not stop capture.
     */
    private final Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        public final void onError(int error, Camera xcamera) {
            String errorMessage;
            if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                errorMessage = "Camera server died!";
            } else {
                errorMessage = "Camera error: " + error;
            }
            Trace.warn(TAG, errorMessage);
            if (eventListener != null) {
                eventListener.onWarning(errorMessage);
            }
        }
    };

}
