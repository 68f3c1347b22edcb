/*
 * Reports the outcome of an operation, either as a boolean result or as a failure message.
 */
package com.netease.nrtc.video.capture;

public interface StatusCallback {
    void onResult(boolean success);
    void onFailure(String msg);
}
