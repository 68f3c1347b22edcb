package com.netease.nrtc.video.channel;

import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.track.VideoTrack;

/**
 * ClassName: VideoChannel <br/>
 * Function: 抽象当前的通道类；提供出去公共的方法 <br/>
 */
public abstract class VideoChannel {


    /**
     * Takes the EGL context for this channel's rendering and reports the outcome as a boolean.
     */
    public abstract boolean setEglContext(EglBase.Context mEglBaseContext);

    /**
     * 附加渲染对象
     * @param renderer 渲染对象
     * @param enable 是否需要启用渲染
     * @param priority 优先级
     */
    public abstract boolean setRenderer(IVideoRender renderer, boolean enable, int priority);

    /**
     * 附加采集者
     * @param capturer 采集者
     */
    public abstract int attachCapturer(IVideoCapturer capturer);

    /**
     * 配置编码器参数
     * @param width 图像宽
     * @param height 图像高
     * @param fps 采集帧率
     * @param enabled 是否启用采集数据
     */
    public abstract void configure(boolean enabled, int width, int height, int fps);

    /**
     * Paired with stop(). Nothing here fixes whether configure or attachCapturer must come first.
     */
    public abstract void start();

    /**
     * Turns looping on or off as a boolean switch, separate from setEnabled.
     */
    public abstract void setLooping(boolean enabled);

    /**
     * Separate from the enabled flag passed to configure, so no ordering between the two is fixed
     * here.
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * 将当前的参数重置为默认值
     */
    public abstract void reset();

    /**
     * 通道处于打开的状态
     */
    public abstract boolean isOpen();

    /**
     * Declared apart from isOpen(), so callers should not treat one as the negation of the other.
     */
    public abstract boolean isClosed();

    /**
     * 通道是否处于链接状态
     */
    public abstract boolean isLive();

    /**
     * 当前的通道是否已经被销毁
     */
    public abstract boolean isDisposed();

    /**
     * Declared apart from isLive(), isConnected() and isOpen(). Each is a separate query and none
     * implies another.
     */
    public abstract boolean isRunning();

    /**
     * 当前设置的分辨率
     */
    public abstract int getCurrentIndex();

    /**
     * 获取当前视频轨道
     */
    public abstract VideoTrack getPrimaryTrack();

    /**
     * 获取二级轨道
     */
    public abstract VideoTrack getSecondaryTrack();

    /**
     * 设置方向：竖屏还是横屏
     * @param orientation 方向
     */
    public abstract void setOrientation(int orientation);

    /**
     * 设置比特率
     * @param bitrate 比特率
     */
    public abstract void setBitrate(int bitrate);

    /**
     * 设置图像分辨率
     * @param width 图像宽
     * @param height 图像高
     * @param frameRate 帧率
     */
    public abstract void setSize(int width, int height, int frameRate);

    /**
     * 设置帧率
     * @param frameRate 帧率
     */
    public abstract void setFps(int frameRate);

    /**
     * 设置录制、编码的质量
     * @param quality 质量
     */
    public abstract void setQuality(int quality);

    /**
     * 设置硬件模式
     * @param hardwareMode 是否使用硬件模式
     */
    public abstract void setHardwareMode(boolean hardwareMode);

    /**
     * 加静音
     * @param muted 是否静音
     */
    public abstract void setMuted(boolean muted);

    /**
     * 是否处于加静音模式
     */
    public abstract boolean isMuted();

    /**
     * 是否处于录制视频状态
     */
    public abstract boolean isRecording();

    /**
     * 设置优先级
     * @param level 优先级
     */
    public abstract void setPriority(int level);

    /**
     * 通道是否已连接
     */
    public abstract boolean isConnected();

    /**
     * 通道状态
     */
    public abstract int getStatus(int p);

    /**
     * 停止当前运行的状态
     */
    public abstract void stop();

    /**
     * 刷新状态
     */
    public abstract void flush();

    /**
     * 设置超时时长
     * @param timeout 超时时长
     */
    public abstract boolean setTimeout(long timeout);

    /**
     * 设置当前的视频通道状态
     * @param p 状态
     */
    public abstract void setState(int p);

    /**
     * 设置截止时间
     * @param level 截止时间
     */
    public abstract void setDeadline(long level);

    /**
     * 设置镜像
     * @param enbaled 是否镜像
     */
    public abstract void setMirror(boolean enbaled);

    /**
     * 设置自动对焦
     * @param enabled 是否自动对焦
     */
    public abstract void setAutoFocus(boolean enabled);

}
