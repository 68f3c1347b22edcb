/*
 * A callback told which of net, audio and video changed.
 */
package com.netease.nrtc.utility.bitrate;

public interface BitrateListener {
    void onChanged(boolean net, boolean audio, boolean video);
}
