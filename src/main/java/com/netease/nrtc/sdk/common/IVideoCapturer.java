/*
 * Defines the observer through which a capturer delivers raw frames with their metadata and
 * reports start and stop.
 */
package com.netease.nrtc.sdk.common;

public interface IVideoCapturer {
    interface VideoCapturerObserver {
        void onByteBufferFrameCaptured(byte[] data, int size, int width, int height, int rotation, int fps,
                                       int format, long timestamp, boolean frontCamera);

        void onCapturerStarted(boolean success);

        void onCapturerStopped();
    }
}
