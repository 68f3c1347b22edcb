/*
 * Holds one shared set of network, audio and video bitrate settings and works out the video
 * bitrate range from them. init reads optional thresholds, weights and per-network video overrides
 * from RtcConfig, then reads the current network type and registers with ChangeMonitor. After
 * that, network changes arrive through setNetworkType and forced levels through setMinLevel, and
 * applyChanges recalculates both. Setters and getters share this object's monitor, and each setter
 * ends in notifyChange, which posts a copy of the listener set to the main thread. release clears
 * the listeners, unregisters and drops the singleton, so the next getInstance returns a new object
 * that has not been through init.
 */
package com.netease.nrtc.utility.bitrate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.base.Assertions;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.utility.network.ChangeMonitor;
import com.netease.nrtc.utility.network.NetworkObserver;
import com.netease.nrtc.utility.network.NetworkUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 码率数据源
 * 该类对象线程安全
 */
public class BitrateController implements NetworkObserver{
    private static final String TAG = "Controller_J";


    /***********************网络模块**************************/

    private int networkType;


    /***********************控制模块**************************/

    // 用于统一切换网络状态的等级
    // 0 ： 不受任何影响
    // N ： 可以外部强制指定当前网速等级
    private int minLevel = 0;

    /**
     * Guarded by lock instead of this object's monitor, so updateListener and notifyChange touch
     * only the set under that lock.
     */
    private Set<BitrateListener> listeners = new HashSet<>();

    private final Object lock = new Object();

    /**
     * Bound to the main looper, so every listener callback runs later on the main thread, never
     * inside the setter that caused it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private NetController netController = new NetController();
    private AudioController audioController = new AudioController();
    /**
     * Holds the inputs that computeBitrate reads: resolution, network quality level, offset,
     * percentages and per-network overrides.
     */
    private BitrateState videoController = new BitrateState();



    /**
     * 仅为获取一个网络变化的部分
     */
    @Override
    public final void setNetworkType(int networkType) {
        // Same monitor as the synchronized methods, so a network change from ChangeMonitor cannot
        // interleave with setMinLevel or computeBitrate.
        synchronized (this) {
            this.networkType = networkType;
            applyChanges();
        }
    }

    /**
     * add true inserts and false removes; a second add of the same listener has no effect in the
     * HashSet. Notifications already posted keep their own copy of the set.
     */
    public final void updateListener(BitrateListener listener, boolean add) {
        synchronized (lock) {
            if (add) {
                this.listeners.add(listener);
            } else {
                this.listeners.remove(listener);
            }
        }
    }


    /**********************************单例方法**********************************/

    private static volatile BitrateController instance = null;

    /**
     * Double-checked creation on the volatile field; after release it builds a new instance, which
     * starts with default controller state.
     */
    public static BitrateController getInstance() {
        if (instance == null) {
            synchronized (BitrateController.class) {
                if (instance == null) {
                    instance = new BitrateController();
                }
            }
        }

        return instance;
    }

    private BitrateController() {
        super();
    }


    public final synchronized void init(Context context,
                                        RtcConfig.NetOptionalParam netOptionalParam,
                                        RtcConfig.AudioOptionalParam audioOptionalParam,
                                        RtcConfig.VideoOptionalParam videoOptionalParam) {

        // Defaults apply per group: if threshold is null, 27000 and 6 are kept even when the rtt
        // groups are given. If netOptionalParam is null, setThresholds is never called.
        if (netOptionalParam != null) {
            int bandwidthThreshold = 27000;
            int packetLossThreshold = 6;
            int rttFast = 700;
            int rttProcessing = 800;
            int rttProcessing4G = 800;
            int rtt2G = 900;
            int rttLow1 = 400;
            int rttLow2 = 300;
            int rttLow4G = 300;
            int rttLowWifi = 300;
            if (netOptionalParam.threshold != null) {
                bandwidthThreshold = netOptionalParam.threshold.bandwidthThreshold;
                packetLossThreshold = netOptionalParam.threshold.packetLossThreshold;
            }
            // Each network's max/min pair becomes that type's high and low rtt threshold, e.g.
            // rtt3G {max 1000, min 250} gives rttProcessing 1000 and rttLow2 250.
            if (netOptionalParam.rtt2G != null) {
                rtt2G = netOptionalParam.rtt2G.max;
                rttLow1 = netOptionalParam.rtt2G.min;
            }
            if (netOptionalParam.rtt3G != null) {
                rttProcessing = netOptionalParam.rtt3G.max;
                rttLow2 = netOptionalParam.rtt3G.min;
            }
            if (netOptionalParam.rtt4G != null) {
                rttProcessing4G = netOptionalParam.rtt4G.max;
                rttLow4G = netOptionalParam.rtt4G.min;
            }
            if (netOptionalParam.rttWifi != null) {
                rttFast = netOptionalParam.rttWifi.max;
                rttLowWifi = netOptionalParam.rttWifi.min;
            }
            netController.setThresholds(bandwidthThreshold, packetLossThreshold,
                    rtt2G, rttProcessing, rttProcessing4G, rttFast,
                    rttLow1, rttLow2, rttLow4G, rttLowWifi);
        }

        if (audioOptionalParam != null) {
            int weightUp = 10;
            int weightDown = 10;
            if (audioOptionalParam.weight != null) {
                weightUp = audioOptionalParam.weight.up;
                weightDown = audioOptionalParam.weight.down;
            }
            // Arguments go in down, up order.
            audioController.setWeights(weightDown, weightUp);
        }

        if (videoOptionalParam != null) {
            // Null values are copied as given; computeBitrate then applies no override for that
            // level.
            videoController.cellularBitrate = videoOptionalParam.bitrateCellular;
            videoController.ethernetBitrate = videoOptionalParam.bitrateEthernet;
            videoController.wifiBitrate = videoOptionalParam.bitrateWifi;
        }


        // 使用真实的网络类型，进行以上配置的修正
        this.networkType = NetworkUtil.getNetworkType(context);
        // Pushes the raw network type: minLevel is not applied here and no listener is notified.
        netController.updateNetworkType(networkType);
        audioController.updateNetworkType(networkType);
        videoController.setLevelFor(networkType);


        // From here on ChangeMonitor delivers network changes through setNetworkType.
        ChangeMonitor.getInstance().register(this);

    }

    /**
     * Callers hold this object's monitor. Example: minLevel 30 with networkType 10 gives 30, so
     * the video level becomes 1; minLevel 0 passes 10 through, so the level becomes 3.
     */
    private void applyChanges() {
        // 受到minLevel的影响，需要进行重计算
        // minLevel不为0, 实际的网络等级一定是 minLevel 和networkType 中较大的那个
        int realLevel = minLevel == 0 ? networkType : Math.max(minLevel, networkType);

        netController.updateNetworkType(realLevel);
        audioController.updateNetworkType(realLevel);
        videoController.setLevelFor(realLevel);

        // Only the net flag is raised, even though the video level may have changed too.
        notifyChange(true, false, false);
    }


    /**
     * Level 0 turns forcing off; applyChanges then uses the real network type.
     */
    public final synchronized void setMinLevel(int level) {
        this.minLevel = level;
        applyChanges();
    }


    /**
     * With sampleRate44100 the range is 32000..48000 whatever channel is; otherwise it is
     * 12000..20000.
     */
    public final synchronized void setAudioConfig(boolean sampleRate44100, boolean channel) {
        int minBitrate = 0;
        int maxBitrate = 0;
        if (sampleRate44100) {
            if (channel) {
                maxBitrate = 48000;
                minBitrate = 32000;
            }
            else {
                maxBitrate = 48000;
                minBitrate = 32000;
            }
        }
        else {
            maxBitrate = 20000;
            minBitrate = 12000;
        }
        audioController.maxBitrate = maxBitrate;
        audioController.minBitrate = minBitrate;

        // Uses the network type last pushed into audioController. That type's ratio scales the
        // maximum, the result is floored at minBitrate, and any type outside 10..50 uses
        // ratioDefault.
        switch (audioController.networkType) {
            case 10:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioNet10), audioController.minBitrate);
                break;
            case 20:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioNet20), audioController.minBitrate);
                break;
            case 30:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioNet30), audioController.minBitrate);
                break;
            case 40:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioNet40), audioController.minBitrate);
                break;
            case 50:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioNet50), audioController.minBitrate);
                break;
            default:
                audioController.targetBitrate = Math.max((int)(audioController.maxBitrate * AudioController.ratioDefault), audioController.minBitrate);
        }

        notifyChange(false, true, false);
    }

    //针对视频
    public final synchronized void setVideoMode(int mode) {
        // Modes 1 to 3 give 40..80 percent and mode 4 gives 60..90; any other mode keeps the
        // current percentages but still notifies.
        switch (mode) {
            case 1:
            case 2:
            case 3:
                videoController.minPercent = 40;
                videoController.maxPercent = 80;
                break;
            case 4:
                videoController.minPercent = 60;
                videoController.maxPercent = 90;
                break;
            default:
                break;
        }

        notifyChange(false, false, true);
    }

    public final synchronized void setMaxVideoBitrate(int bitrate) {
        Trace.info(TAG, "update video max bitrate : " + bitrate);
        // Clamped to 102400..5242880, e.g. 50000 becomes 102400 and 8000000 becomes 5242880.
        if (bitrate > 5 * 1024 * 1024) {
            bitrate = 5 * 1024 * 1024;
            Trace.info(TAG, "Too large, limit video max bitrate to default");
        }

        if (bitrate < 100 * 1024) {
            bitrate = 100 * 1024;
            Trace.info(TAG, "Too small, limit video max bitrate to default");
        }
        // A positive offset replaces the resolution-based base in computeBitrate.
        videoController.offset = bitrate;
        notifyChange(false, false, true);
    }

    public final synchronized void setVideoResolution(int width, int height) {
        //先判断LEVEL有没有变化，需要通知之前设置的监听者
        int oldLevel = videoController.getResolutionLevel();
        // Rejects a zero area or width and height of opposite sign.
        Assertions.check(width * height > 0);
        videoController.width = width;
        videoController.height = height;
        if(oldLevel != videoController.getResolutionLevel()){
            notifyChange(false, false, true);
        }
    }

    // 因为三个参数是互斥的，所以基本上只会出现某1个的情况，多个同时出现的情况很少
    private void notifyChange(boolean net, boolean audio, boolean video) {
        Trace.info(TAG, "notifyChange [net:" + net + ", audio:" + audio + ", video:" + video + "]");

        synchronized (lock) {
            // The copy lets the posted runnable iterate without lock, and later add or remove
            // calls do not change this delivery.
            Set<BitrateListener> listeners = new HashSet<>(this.listeners);
            if (!listeners.isEmpty()) {
                handler.post(new BitrateNotifier(this, listeners, net, audio, video));
            }
        }
    }

    /**
     * Clears listeners first, so notifications posted after this find an empty set and are
     * skipped.
     */
    public final synchronized void release() {
        synchronized (lock) {
            this.listeners.clear();
        }
        ChangeMonitor.getInstance().unregister(this);
        synchronized (BitrateController.class) {
            instance = null;
        }
    }

    /**************************************************************************/

    public final synchronized BitrateRange computeBitrate() {
        //计算该分辨率对应的码率
        int bitrate = 0;
        // Base bitrate comes from the resolution level, e.g. level 3 gives 550000; unknown levels
        // fall back to 1500000.
        switch (videoController.getResolutionLevel()) {
            case 1:
                bitrate = 200000;
                break;
            case 2:
                bitrate = 350000;
                break;
            case 3:
                bitrate = 550000;
                break;
            case 4:
                bitrate = 800000;
                break;
            case 5:
                bitrate = 1500000;
                break;
            default:
                bitrate = 1500000;
                break;
        }

        Assertions.check(bitrate > 0);

        //根据网络质量获取质量系数
        int refBitrate = 100;
        // Scales by network quality. Level 2 turns 550000 into 90 * 550000 / 100 = 495000.
        if (videoController.level == 1) {
            //较差网络
            refBitrate = 80;
        } else if (videoController.level == 2) {
            //中等网络
            refBitrate = 90;
        } else {
            //好的网络
            refBitrate = 100;
        }

        //计算目标码率
        bitrate = refBitrate * bitrate / 100;

        //如果上有设定值，则取设定值为码率基数
        if (videoController.offset > 0) {
            // The max-bitrate offset replaces both the resolution figure and the network factor.
            bitrate = videoController.offset;
        }

        RtcConfig.CodecBitrate codecBitrate = null;
        // The per-network override is chosen by level: 1 is cellular, 2 is wifi and 3 is ethernet.
        switch (videoController.level) {
            case 1:
                codecBitrate = videoController.cellularBitrate;
                break;
            case 2:
                codecBitrate = videoController.wifiBitrate;
                break;
            case 3:
                codecBitrate = videoController.ethernetBitrate;
                break;
            default:
                break;
        }

        if (codecBitrate != null) {
            // Operation 0 replaces the bitrate, 1 caps it and 2 floors it; any other value leaves
            // it unchanged.
            switch (codecBitrate.operation) {
                case 0:
                    bitrate = codecBitrate.value;
                    break;
                case 1:
                    bitrate = Math.min(bitrate, codecBitrate.value);
                    break;
                case 2:
                    bitrate = Math.max(bitrate, codecBitrate.value);
                    break;
            }
        }

        // With bitrate 495000 and 40..80 percent, min is 198000 and max is 396000.
        int max = videoController.maxPercent * bitrate / 100;
        int min = videoController.minPercent * bitrate / 100;

        //如果最大值少于最小值，则最大值等于最小值
        if (max < min) {
            max = min;
        }

        // Arguments are in min, max, bitrate order.
        return new BitrateRange(min, max, bitrate);
    }

    public final synchronized BitrateRange getBitrateLimits()
    {
        // Here the order is audio min, target, max, all set by setAudioConfig.
        BitrateRange range = new BitrateRange(audioController.minBitrate,
                audioController.targetBitrate,
                audioController.maxBitrate);

        return range;
    }

    public final synchronized int getAudioMinBitrate()
    {
        // Reads lowBitrate, a field separate from the minBitrate that setAudioConfig sets.
        return audioController.lowBitrate;
    }

    public final synchronized int getAudioMaxBitrate()
    {
        return audioController.highBitrate;
    }

    public final synchronized int getBandwidthThreshold()
    {
        return netController.bandwidthThreshold;
    }

    public final synchronized int getPacketLossThreshold()
    {
        return netController.packetLossThreshold;
    }

    public final synchronized int getRttHigh()
    {
        return netController.rttHigh;
    }

    public final synchronized int getRttLow()
    {
        return netController.rttLow;
    }

    public final synchronized int getRttMid() {return netController.rttMid;}

    public final synchronized int getVideoLevel()
    {
        // Returns the resolution level from width and height, not the network quality level.
        return videoController.getResolutionLevel();
    }
}
