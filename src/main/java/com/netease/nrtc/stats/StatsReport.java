/*
 * Serializes one period of call statistics into a JSON string. It writes fixed header fields
 * first, then optional fields only when they are set. It then adds an "rx" object built from
 * per-element audio and video receive stats and a "tx" object built from the send-side arrays.
 * Callers fill the package-private fields and call toJson, which reads the network name and ISP at
 * that moment and returns null if any JSON step throws.
 */
package com.netease.nrtc.stats;

import android.os.Build;
import android.util.LongSparseArray;

import com.netease.nrtc.base.ArrayUtil;
import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.engine.core.EngineContext;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.utility.network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatsReport
{
    long cid;
    long uid;
    String appkey;
    boolean p2p;
    boolean meeting;
    boolean live;
    String turnIp;
    int interval;
    int signallingTime;
    int connectTime;
    int connectState;
    String proxyIp;
    String pushUrl;
    int samples = 0;
    /**
     * Each of these arrays becomes one tx key, written element by element, and an empty array is
     * omitted.
     */
    int[] rtt;
    int[] aLost;
    int[] vLost;
    long[] aKbps;
    long[] vKbps;
    int[] vFps;
    /**
     * putRx casts each element to a LongSparseArray, holding VoiceRxStatistics here and
     * VideoRxStatistics in videoStats.
     */
    Object[] audioStats;
    Object[] videoStats;

    private void putRx(JSONObject json)
            throws JSONException
    {
        Checks.checkNotNull(json);
        JSONObject rxJson = new JSONObject();
        // This is set only when some sparse array has entries; without it rx is omitted even when
        // the audio or video arrays hold empty objects.
        boolean hasDetail = false;

        JSONArray audio = new JSONArray();
        if (!ArrayUtil.isEmpty(this.audioStats)) {
            for (Object stats : this.audioStats) {
                LongSparseArray typeStats = (LongSparseArray)stats;

                JSONObject jobject = new JSONObject();

                int size = typeStats.size();
                // An empty sparse array still adds an empty object below, so positions in the
                // output match positions in audioStats.
                if (typeStats.size() > 0) {
                    JSONArray uArray = new JSONArray();

                    JSONArray gArray = new JSONArray();
                    JSONArray cArray = new JSONArray();

                    for (int i = 0; i < size; i++) {
                        VoiceRxStatistics stat = (VoiceRxStatistics)typeStats.valueAt(i);
                        // Null values are skipped in all three arrays together, keeping u, g and c
                        // aligned by index.
                        if (stat == null)
                            continue;
                        uArray.put(typeStats.keyAt(i));
                        gArray.put(stat.gapPacketCountPeriod);
                        // c is the period's total packet count: normal 90, gap 5 and plc 3 give c
                        // 98 alongside g 5.
                        cArray.put(stat.normalPacketCountPeriod + stat.gapPacketCountPeriod + stat.plcPacketCountPeriod);
                    }

                    jobject.put("u", uArray);
                    jobject.put("g", gArray);
                    jobject.put("c", cArray);

                    hasDetail = true;
                }
                audio.put(jobject);
            }
        }

        if (audio.length() > 0) {
            rxJson.put("audio", audio);
        }

        JSONArray video = new JSONArray();
        if (!ArrayUtil.isEmpty(this.videoStats)) {
            for (Object stats : this.videoStats) {
                LongSparseArray typeStats = (LongSparseArray)stats;

                JSONObject jobject = new JSONObject();

                int size = typeStats.size();
                // Video uses the same layout as audio: one object per element, left empty when its
                // sparse array is empty.
                if (typeStats.size() > 0) {
                    JSONArray uArray = new JSONArray();

                    JSONArray cArray = new JSONArray();
                    JSONArray fArray = new JSONArray();

                    for (int i = 0; i < size; i++) {
                        VideoRxStatistics stat = (VideoRxStatistics)typeStats.valueAt(i);
                        if (stat == null)
                            continue;
                        // u holds the sparse-array key, c the received count and f the decoded
                        // count, kept aligned by skipping nulls.
                        uArray.put(typeStats.keyAt(i));
                        cArray.put(stat.receivePacketCountPeriod);
                        fArray.put(stat.decodedPacketCountPeriod);
                    }
                    jobject.put("u", uArray);
                    jobject.put("c", cArray);
                    jobject.put("f", fArray);
                    hasDetail = true;
                }
                video.put(jobject);
            }
        }

        if (video.length() > 0) {
            rxJson.put("video", video);
        }

        // For example, two empty audio arrays and no video give audio [{}, {}] but hasDetail stays
        // false, so no rx key is written.
        if ((rxJson.length() > 0) && (hasDetail))
            json.put("rx", rxJson);
    }

    private void putTx(JSONObject json)
            throws JSONException
    {
        Checks.checkNotNull(json);
        JSONObject txJson = new JSONObject();

        if (!ArrayUtil.isEmpty(this.rtt)) {
            JSONArray rtt = new JSONArray();
            for (int rt : this.rtt) {
                rtt.put(rt);
            }
            txJson.put("rtt", rtt);
        }
        if (!ArrayUtil.isEmpty(this.aLost)) {
            JSONArray lost = new JSONArray();
            for (int l : this.aLost) {
                lost.put(l);
            }
            txJson.put("a_lost", lost);
        }
        if (!ArrayUtil.isEmpty(this.vLost)) {
            JSONArray lost = new JSONArray();
            for (int l : this.vLost) {
                lost.put(l);
            }
            txJson.put("v_lost", lost);
        }
        if (!ArrayUtil.isEmpty(this.aKbps)) {
            JSONArray kbps = new JSONArray();
            for (long kbp : this.aKbps) {
                kbps.put(kbp);
            }
            txJson.put("a_kbps", kbps);
        }
        if (!ArrayUtil.isEmpty(this.vKbps)) {
            JSONArray kbps = new JSONArray();
            for (long kbp : this.vKbps) {
                kbps.put(kbp);
            }
            txJson.put("v_kbps", kbps);
        }
        if (!ArrayUtil.isEmpty(this.vFps)) {
            JSONArray fps = new JSONArray();
            for (int fp : this.vFps) {
                fps.put((long) fp);
            }
            txJson.put("v_fps", fps);
        }

        // tx appears only when at least one array was non-empty.
        if (txJson.length() > 0)
            json.put("tx", txJson);
    }

    final String toJson()
    {
        JSONObject json = new JSONObject();
        try {
            Checks.checkNotNull(json);
            json.put("ver", 1);
            // This is wall-clock milliseconds at serialization time, not at sampling time.
            json.put("time", System.currentTimeMillis());
            json.put("uid", this.uid);
            json.put("cid", this.cid);
            json.put("net", NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(EngineContext.context)).toLowerCase());
            json.put("platform", "Android-" + Build.VERSION.RELEASE);
            json.put("sdk_ver", IRtcEngine.versionName());

            json.put("appkey", this.appkey);

            json.put("turn_ip", this.turnIp);
            json.put("p2p", this.p2p);
            json.put("meeting", this.meeting);
            json.put("live", this.live);
            json.put("connect_state", this.connectState);
            json.put("interval", this.interval);
            json.put("samples", this.samples);

            // When signallingTime is zero, both timing fields are left out, even if connectTime is
            // non-zero.
            if (this.signallingTime != 0) {
                json.put("signalling_time", this.signallingTime);
                json.put("connect_time", this.connectTime);
            }

            // isp, push_url and proxy_ip are each written only when non-empty.
            String isp = NetworkUtil.getIsp(EngineContext.context);
            if (StringUtil.isNotEmpty(isp)) {
                json.put("isp", isp);
            }

            if (StringUtil.isNotEmpty(this.pushUrl)) {
                json.put("push_url", this.pushUrl);
            }

            if (StringUtil.isNotEmpty(this.proxyIp)) {
                json.put("proxy_ip", this.proxyIp);
            }

            // rx and tx are added last, and a JSONException in either drops the whole report so
            // null is returned.
            putRx(json);
            putTx(json);

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
