package com.netease.nrtc.video.track;

/** A video stream of a channel. */
public final class VideoTrack {
}
