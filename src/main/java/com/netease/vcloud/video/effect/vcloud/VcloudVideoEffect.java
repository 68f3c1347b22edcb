/*
 * Wraps a GlRenderer so that camera textures or frame buffers come back as RGBA bytes after a
 * chain of beauty and style filters. filterInit or filterInitWithoutGLContext must run first to
 * create the renderer and the beauty filter. setFilterType then builds a new FilterChain from the
 * current style filter and beauty filter. The stored levels are reapplied each time the chain is
 * rebuilt. A change in frame size makes filterBufferToRGBA clear the chain and rebuild it on a new
 * thread.
 */
package com.netease.vcloud.video.effect.vcloud;

import android.content.Context;
import android.opengl.EGL14;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.vcloud.advanced.BeautyFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.BrooklynFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.CalmFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.CleanFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.FairytaleFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.HealthyFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.NatureFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.PixarFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.TenderFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.WhitenFilter;
import com.netease.vcloud.video.effect.vcloud.advanced.gpuimage.GpuFilter;
import com.netease.vcloud.video.effect.vcloud.filter.FilterChain;
import com.netease.vcloud.video.effect.vcloud.filter.FilterWrapper;
import com.netease.vcloud.video.effect.vcloud.filter.VideoFilter;
import com.netease.vcloud.video.effect.vcloud.render.GlRenderer;

import java.util.LinkedList;

/**
 * VideoEffect类的实现
 */
public final class VcloudVideoEffect extends VideoEffect {

    /**
     * 美颜滤镜对象
     */
    private BeautyFilter beautyFilter;

    /**
     * 风格滤镜对象
     */
    private GpuFilter styleFilter;

    /**
     * 渲染器
     */
    private GlRenderer renderer;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 设置的风格滤镜
     */
    VideoEffect.FilterType filterType;
    /**
     * 风格滤镜应用强度
     */
    private float filterLevel = 0f;
    /**
     * 美颜参数
     */
    private int beautyLevel = 0;

    /**
     * 帧高
     */
    private int frameHeight = 0;
    /**
     * 帧宽
     */
    private int frameWidth = 0;

    /**
     * 对纹理进行美颜和风格滤镜操作 并返回对应byte数组
     * @param textureIndex
     * @param width
     * @param height
     * @return byte array
     */
    @Override
    public byte[] filterTextureToRGBA(int textureIndex, int width, int height) {
        // Returns null before init or after filterUnInit, because the renderer field is null then.
        return renderer == null ? null : renderer.processTexture(textureIndex, width, height);
    }

    /**
     * 对视频流进行美颜和风格滤镜操作 并返回对应byte数组
     * @param dataFormat
     * @param bytes
     * @param width
     * @param height
     * @return byte array
     */
    @Override
    public byte[] filterBufferToRGBA(DataFormat dataFormat, byte[] bytes, int width, int height) {
        //更新帧的高、宽信息
        if (frameWidth != width || frameHeight != height) {
            // The first frame always counts as a size change, because both sizes start at 0. The
            // chain is rebuilt only if a filter type was set before.
            frameWidth = width;
            frameHeight = height;
            if (VcloudVideoEffect.this.filterType != null) {
                // Passing none clears the renderer's filter but leaves filterType alone. The
                // thread below can therefore reapply the last type that was not none, for example
                // brooklyn.
                setFilterType(FilterType.none);
                new Thread(){
                    @Override
                    public void run() {
                        // This runs off the calling thread, so frames processed before it finishes
                        // pass through the renderer with no filter.
                        setFilterType(VcloudVideoEffect.this.filterType);
                    }
                }.start();
            }
        }
        //若渲染器存在
        return renderer == null ? null : renderer.processBuffer(dataFormat, bytes, width, height);
    }

    /**
     * 滤镜初始化
     * @param context
     * @return
     */
    @Override
    public boolean filterInit(Context context) {
        this.context = context;

        // Binds the renderer to whatever EGL context is current on the calling thread, so this
        // must be called on a thread that has a GL context.
        renderer = new GlRenderer(EGL14.eglGetCurrentContext());

        //滤镜初始化
        beautyFilter = new BeautyFilter(VcloudVideoEffect.this.context);

        return true;
    }

    @Override
    public boolean filterInitWithoutGLContext(Context context) {
        this.context = context;

        // Same setup as filterInit, but the renderer gets a null EGL context instead of the
        // current one.
        renderer = new GlRenderer(null);

        beautyFilter = new BeautyFilter(this.context);

        return true;
    }


    @Override
    public void filterUnInit() {
        // Only the renderer is released. beautyFilter and styleFilter stay set, and later
        // setFilterType calls return early until init runs again.
        this.context = null;

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    @Override
    public void setBeautyLevel(int beauty) {
        // The level is kept so that setFilterType can reapply it to the beauty filter whenever it
        // rebuilds the chain.
        beautyLevel = beauty;
        if (beautyFilter != null) {
            beautyFilter.setLevel(beauty);
        }
    }

    @Override
    public void setFilterLevel(float style) {
        // This value is also reapplied to each new style filter that setFilterType creates.
        filterLevel = style;
        if (styleFilter != null) {
            styleFilter.setIntensity(filterLevel);
        }
    }

    @Override
    public void setFilterType(FilterType type) {
        // Calls made before init, or after filterUnInit, are ignored, and filterType keeps its old
        // value.
        if (renderer == null) return;
        LinkedList<VideoFilter> linkedList = new LinkedList<>();
        switch (type) {
            case none:
                //清空过滤器
                renderer.setFilter(null);
                break;
            case healthy:
                styleFilter = new HealthyFilter(this.context);//健康
                break;
            case tender:
                styleFilter = new TenderFilter(this.context);//温柔
                break;
            case brooklyn:
                styleFilter = new BrooklynFilter(this.context);//纽约
                break;
            case fairytale:
                styleFilter = new FairytaleFilter(this.context);//森系
                break;
            case calm:
                styleFilter = new CalmFilter(this.context);//淡雅
                break;
            case pixar:
                styleFilter = new PixarFilter(this.context);//皮克斯
                break;
            case clean:
                styleFilter = new CleanFilter(this.context);//清新
                break;
            case nature:
                styleFilter = new NatureFilter(this.context);//自然
                break;
            case whiten:
                // Whiten has no style filter. WhitenFilter goes first in the list, and the beauty
                // wrapper is added after it.
                styleFilter = null;
                linkedList.add(new WhitenFilter());
                break;
        }

        //更新渲染器
        if (type != FilterType.none) {
            // List order is the style wrapper first, then the beauty wrapper. A new style filter
            // starts at the stored filterLevel, for example 0.5.
            if (styleFilter != null) {
                styleFilter.setIntensity(filterLevel);
                linkedList.add(new FilterWrapper(styleFilter));
            }
            if (beautyFilter != null) {
                beautyFilter.setLevel(beautyLevel);
                linkedList.add(new FilterWrapper(beautyFilter));
            }
            renderer.setFilter(new FilterChain(linkedList));
            // The type is recorded only here, so none never overwrites it.
            this.filterType = type;
        }
    }
}
