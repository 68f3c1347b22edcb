package com.netease.nrtc.video.render;

/** Marks the owner an internal renderer reports to. */
public interface RendererEvents {
}
