package com.netease.nrtc.video.channel;

import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;

/**
 * ClassName: VideoRenderControl <br/>
 * Function: 渲染控制接口 <br/>
 */
public abstract class VideoRenderControl {

    /**
     * 初始化视频渲染 <br/>
     *
     * @param context 当前配置的EGL渲染context
     */
    public abstract boolean setSharedEglContext(EglBase.Context context);

    /**
     * 附加渲染流对象<br/>
     *
     * @param videoRender    附加渲染流对象
     * @param renderEnable   是否开启渲染
     * @param renderPriority 渲染的优先级
     */
    public abstract boolean attachRenderer(IVideoRender videoRender, boolean renderEnable, int renderPriority);

    /**
     * Takes the video timestamp as a long and reports the outcome as a boolean.
     */
    public abstract boolean setTimestamp(long videoTimestamp);

    /**
     * 视频渲染是否启用 <br/>
     */
    public abstract boolean isStarted();

    /**
     * 视频渲染是否准备就绪 <br/>
     */
    public abstract boolean isReady();

    /**
     * 渲染是否被暂停 <br/>
     */
    public abstract boolean isPaused();

    /**
     * 设置渲染优先级 <br/>
     *
     * @param priority 优先级别
     */
    public abstract void setMaxSize(int priority);

    /**
     * 设置镜像 <br/>
     *
     * @param mirror 是否镜像
     */
    public abstract void setMirrored(boolean mirror);

    /**
     * 设置渲染的旋转角度
     */
    public abstract void setRotation(int rotation);

    /**
     * 收到视频帧接口
     */
    public abstract void pushFrame(int width, byte[] dataY, int strideY);

    /**
     * 开始渲染线程
     */
    public abstract void startRendering();

    /**
     * 視頻渲染中的flip狀態（上下翻轉）
     */
    public abstract void setFlipped(boolean flipped);

    /**
     * Declared separately from the renderEnable flag given to attachRenderer and from isActive(),
     * so no relation among them is fixed here.
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * 设置帧率
     */
    public abstract void setFrameRate(int fps);

    /**
     * 获取渲染窗口大小
     *
     * @return 有效的渲染视图大小(宽高)，如果尚未绑定渲染视图，则为null
     */
    public abstract int[] getViewport();

    /**
     * 释放掉相关的资源 <br/>
     */
    public abstract void release();

}
