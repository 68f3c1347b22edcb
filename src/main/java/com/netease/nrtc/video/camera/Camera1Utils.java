/*
 * Converts Camera1 API data into the SDK's own size and frame-rate types, and looks up a camera's
 * facing and a text description by index through Camera.getCameraInfo. Each lookup catches any
 * exception from getCameraInfo, logs it with Trace.error and returns false or null instead of
 * throwing.
 */
package com.netease.nrtc.video.camera;

import android.hardware.Camera;

import com.netease.nrtc.base.Size;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.Resolution;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头工具类
 */
public final class Camera1Utils {

    /**
     * Copies each width and height pair in order into a new list, so an empty input gives an empty
     * list.
     */
    static List<Size> toFrameSizes(List<Camera.Size> sizes) {
        List<Size> frameSizes = new ArrayList<>();
        for (Camera.Size size : sizes) {
            frameSizes.add(new Size(size.width, size.height));
        }
        return frameSizes;
    }

    /**
     * Each array is read as an fps range, with index 0 as the minimum and index 1 as the maximum,
     * so an array shorter than two elements throws.
     */
    static List<Resolution> toResolutions(List<int[]> ranges) {
        List<Resolution> resolutionFrameRates = new ArrayList<>();
        for (int[] range : ranges) {
            resolutionFrameRates.add(new Resolution(range[0], range[1]));
        }
        return resolutionFrameRates;
    }

    static boolean isFrontFacing(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static boolean isFrontCamera(int index) {
        // An out-of-range index returns false before getCameraInfo is called.
        if (index < 0 || index >= Camera.getNumberOfCameras()) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(index, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (Exception e) {
            Trace.error("Camera1Helper_J", "getCameraInfo failed on index " + index + " :" + e.getMessage());
            return false;
        }
    }

    /**
     * Any facing other than front is labelled back; for example index 1, front, orientation 270
     * gives "Camera[Index 1, Facing front, Orientation 270]".
     */
    private static String describeCamera(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(index, info);
        } catch (Exception e) {
            Trace.error("Camera1Helper_J", "getCameraInfo failed on index " + index + " :" + e.getMessage());
            return null;
        }
        return "Camera[Index " + index + ", Facing " +
                (isFrontFacing(info) ? "front" : "back") +
                ", Orientation " + info.orientation + "]";
    }

    /**
     * @param facing {@link Camera.CameraInfo#CAMERA_FACING_FRONT} 或 {@link Camera.CameraInfo#CAMERA_FACING_BACK}
     * @return 第一个朝向匹配的摄像头的描述，没有则为null
     */
    public static String findCameraByFacing(int facing) {
        // One CameraInfo object is reused for every index, and a camera whose lookup throws is
        // logged and skipped. describeCamera queries the matching index a second time, so a match
        // can still yield null.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            try {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return describeCamera(i);
                }
            } catch (Exception e) {
                Trace.error("Camera1Helper_J", "getCameraInfo() failed on index " + i + " :" + e.getMessage());
            }
        }
        return null;
    }
}
