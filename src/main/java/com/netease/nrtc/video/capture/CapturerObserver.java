/*
 * Adds nothing to IVideoCapturer.VideoCapturerObserver and gives capture code a local name for it.
 */
package com.netease.nrtc.video.capture;

import com.netease.nrtc.sdk.common.IVideoCapturer;

public interface CapturerObserver extends IVideoCapturer.VideoCapturerObserver {

}
