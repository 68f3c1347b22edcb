/*
 * Drives Camera1Capturer against Robolectric's camera shadow, registering fake camera infos by id
 * before each capturer is made. The first test records listener and observer callbacks into one
 * thread-safe list and checks their order after setting a format. The second test records
 * StatusCallback results for camera switches made before capture has started.
 */
package com.netease.nrtc.video.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import com.netease.nrtc.video.capture.CaptureListener;
import com.netease.nrtc.video.capture.CapturerObserver;
import com.netease.nrtc.video.capture.StatusCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class Camera1CapturerTest {
    /**
     * The camera is opened and configured through Robolectric's camera shadow; allocating the
     * preview buffers calls array() on a direct ByteBuffer, which this JVM refuses, so the start
     * ends with a warning and the observer hears that capture did not start.
     */
    @Test
    public void cameraOpensAndConfiguresThenStopsAtDirectBuffer() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Registers camera id 0 as a back camera mounted at 90 degrees, so the capturer finds
        // something to open.
        ShadowCamera.addCameraInfo(0, info);
        List<String> events = new CopyOnWriteArrayList<>();
        Camera1Capturer capturer = new Camera1Capturer();
        // onError records the id as "opening <id>", which is the first event the test expects.
        capturer.init(RuntimeEnvironment.getApplication(), false, new CaptureListener() {
            public void onStarted() {
                events.add("started");
            }

            public void onStopped() {
                events.add("stopped");
            }

            public void onError(int cameraId) {
                events.add("opening " + cameraId);
            }

            public void onDataError(String msg) {
                events.add(msg);
            }

            public void onWarning(String msg) {
                events.add(msg);
            }
        }, (StatusCallback) null);
        capturer.setObserver(new CapturerObserver() {
            public void onByteBufferFrameCaptured(byte[] d, int s, int w, int h, int r, int fps, int f, long t, boolean front) {
                events.add("frame");
            }

            public void onCapturerStarted(boolean success) {
                events.add("capturer started " + success);
            }

            public void onCapturerStopped() {
                events.add("capturer stopped");
            }
        });
        // After the format is set, the test polls up to 200 × 10 ms for four events, which arrive
        // from another thread.
        capturer.setFormat(640, 480, 15);
        for (int i = 0; i < 200 && events.size() < 4; i++) {
            Thread.sleep(10);
        }
        assertEquals("[opening 0, stopped, capturer started false, Camera can not be started.]", events.toString());
        // Confirms that the shadow really opened camera 0 before the buffer step failed.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void aSwitchRefusedWhileStoppedDoesNotBlockTheNextOne() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Two cameras, back at id 0 and front at id 1, so that switching has a target.
        ShadowCamera.addCameraInfo(1, front);
        List<String> failures = new CopyOnWriteArrayList<>();
        Camera1Capturer capturer = new Camera1Capturer();
        // No capture listener is given; only the status callback is recorded.
        capturer.init(RuntimeEnvironment.getApplication(), false, null, new StatusCallback() {
            public void onResult(boolean success) {
                failures.add("switched");
            }

            public void onFailure(String msg) {
                failures.add(msg);
            }
        });
        capturer.switchCamera(); // capture not started yet
        // The second switch must get the same refusal, showing that the first refused switch left
        // nothing pending that would block it.
        capturer.switchCamera();
        assertEquals("[Camera is stopped., Camera is stopped.]", failures.toString());
    }
}
