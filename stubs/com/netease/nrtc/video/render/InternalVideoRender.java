/*
 * Stand-in for the engine's GL surface-view renderer (GL can't run on this JVM): it keeps the
 * session it is attached to and its mirror and scaling settings.
 */
package com.netease.nrtc.video.render;

import com.netease.nrtc.video.gl.EglBase;

public class InternalVideoRender implements IVideoRender {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    private long session;
    public boolean mirror;
    public ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;
    public int layouts;

    public void init(EglBase.Context context, RendererEvents events) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void refreshLayout() {
        layouts++;
    }

    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public void release() {
        session = 0;
    }

    @Override
    public boolean isAttachedToSession() {
        return session != 0;
    }

    @Override
    public long getAttachedSession() {
        return session;
    }

    @Override
    public boolean attachToSession(long sessionId) {
        this.session = sessionId;
        return true;
    }

    @Override
    public boolean isExternalRender() {
        return false;
    }
}
