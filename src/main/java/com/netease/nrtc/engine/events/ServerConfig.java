/*
 * Parses the server's JSON reply into public fields. A code other than 200 sets only code and,
 * when present, desc. A 200 reply must carry cid, token and an ips object with turnaddrs, and may
 * carry a config object. The config's video and audio arrays become bitrate rules keyed by network
 * name and are copied into the optional parameter objects for the known names. Its net object sets
 * p2p, dtunnel and record.
 */
package com.netease.nrtc.engine.events;

import com.netease.nrtc.base.StringUtil;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfig {
    /**
     * 服务返回码
     */
    public int code;
    /**
     * 服务器与客户端的交互细节
     */
    public String desc = "";
    /**
     * 服务数据来源
     */
    public int source;
    /**
     * channel id
     */
    public long cid;

    /**
     * Set only from a 200 reply, where it is required.
     */
    public String token;

    /**
     * 网络可选配置参数
     */
    public RtcConfig.NetOptionalParam netOptionalParam;

    /**
     * 视频可选配置参数
     */
    public RtcConfig.VideoOptionalParam videoOptionalParam;

    /**
     * 音频可选配置参数
     */
    public RtcConfig.AudioOptionalParam audioOptionalParam;

    /**
     * 服务器给出的turn地址，二维列表
     */
    public List<List<String>> turnAddrs;

    /**
     * Left null when proxyaddrs is absent, empty or fails to parse.
     */
    public List<String> proxyAddrs;

    /**
     * Taken from config.net.record; stays false when that key is missing.
     */
    public boolean record = false;

    /**
     * Empty input throws IllegalArgumentException, and a missing or mistyped required key throws
     * JSONException, which the catch below passes on unchanged.
     */
    public ServerConfig(String json) throws Exception {
        if (StringUtil.isEmpty(json)) {
            throw new IllegalArgumentException("config json is empty!");
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getInt("code");
            // A failure reply carries no connection data, so only desc is read and the other
            // fields keep their defaults.
            if (code != 200) {
                if (!jsonObject.isNull("desc")) {
                    desc = jsonObject.getString("desc");
                }
            } else {
                source = jsonObject.optInt("source", 0);
                cid = jsonObject.getLong("cid");
                token = jsonObject.getString("token");
                // ips and its turnaddrs array are required, and a missing one aborts the whole
                // parse.
                parseIps(jsonObject.getJSONObject("ips"));

                // config is optional, and parseConfig swallows its own JSON errors.
                if (!jsonObject.isNull("config")) {
                    parseConfig(jsonObject.getJSONObject("config"));
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each inner array of turnaddrs becomes one group of addresses, empty groups are dropped, and
     * turnAddrs stays null if no group remains. Example: two groups with the second empty give a
     * one-group list.
     */
    private void parseIps(JSONObject ips) throws JSONException {
        JSONArray jArr = ips.getJSONArray("turnaddrs");
        List<List<String>> lst = new ArrayList<>();

        for (int i = 0; i < jArr.length(); i++) {
            List<String> tLst = new ArrayList<>();
            JSONArray lArr = jArr.getJSONArray(i);

            for (int j = 0; j < lArr.length(); j++) {
                String turnUrl = lArr.getString(j);
                tLst.add(turnUrl);
            }
            if (tLst.size() > 0) {
                lst.add(tLst);
            }
        }
        if (lst.size() > 0) {
            turnAddrs = lst;
        }

        // proxyaddrs is optional and its errors are only printed; tmp is assigned only after the
        // loop finishes, so a failure leaves proxyAddrs null rather than partly filled.
        try {
            if (!ips.isNull("proxyaddrs")) {
                List<String> tmp = new ArrayList<>();
                JSONArray jsonArray = ips.getJSONArray("proxyaddrs");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    String proxyUrl = jsonArray.getString(i);
                    tmp.add(proxyUrl);
                }
                if (tmp.size() > 0) {
                    proxyAddrs = tmp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an operation name to its code: upper gives 1, lower gives 2, and force or any other
     * name gives 0.
     */
    private static int parseOperation(String op) {
        switch (op) {
            case "upper":
                return 1;
            case "lower":
                return 2;
            case "force":
            default:
                return 0;
        }
    }

    /**
     * Reads per-network video and audio bitrate rules and the network switches. A JSONException
     * ends the rest of the try block. For example, if a video entry lacks rate, the video map
     * never reaches parsedConfig, audio and net are skipped, and only fields set before the error
     * keep their values.
     */
    private void parseConfig(JSONObject config) {
        Map<String, Map<String, RtcConfig.CodecBitrate>> parsedConfig = new HashMap<>();
        try {
            if (config != null) {
                if (!config.isNull("video")) {
                    JSONArray videoConfig = config.getJSONArray("video");
                    Map<String, RtcConfig.CodecBitrate> netMap = new HashMap<>();
                    for (int i = 0; i < videoConfig.length(); ++i) {
                        JSONObject jsonObject = videoConfig.getJSONObject(i);
                        if (jsonObject != null) {
                            RtcConfig.CodecBitrate bitrateConfig = new RtcConfig.CodecBitrate();
                            bitrateConfig.operation = parseOperation(jsonObject.getString("op"));
                            bitrateConfig.value = jsonObject.getInt("rate");
                            // Entries are keyed by their net value, so when a net name repeats,
                            // the last entry wins.
                            netMap.put(jsonObject.getString("net"), bitrateConfig);
                        }
                    }
                    parsedConfig.put("video", netMap);
                }

                if (!config.isNull("audio")) {
                    // Audio entries have the same op, rate and net shape as video entries.
                    JSONArray videoConfig = config.getJSONArray("audio");
                    Map<String, RtcConfig.CodecBitrate> netMap = new HashMap<>();
                    for (int i = 0; i < videoConfig.length(); ++i) {
                        JSONObject jsonObject = videoConfig.getJSONObject(i);
                        if (jsonObject != null) {
                            RtcConfig.CodecBitrate bitrateConfig = new RtcConfig.CodecBitrate();
                            bitrateConfig.operation = parseOperation(jsonObject.getString("op"));
                            bitrateConfig.value = jsonObject.getInt("rate");
                            netMap.put(jsonObject.getString("net"), bitrateConfig);
                        }
                    }
                    parsedConfig.put("audio", netMap);
                }

                if (!config.isNull("net")) {
                    JSONObject netConfig = config.getJSONObject("net");
                    if (!netConfig.isNull("p2p")) {
                        // netOptionalParam is created only when p2p or dtunnel is present, so
                        // otherwise it stays null.
                        if (netOptionalParam == null) {
                            netOptionalParam = new RtcConfig.NetOptionalParam();
                        }

                        RtcConfig.NetOptionalParam.P2PStatus p2P = new RtcConfig.NetOptionalParam.P2PStatus();
                        p2P.enable = netConfig.getBoolean("p2p");
                        netOptionalParam.p2p = p2P;
                    }
                    if (!netConfig.isNull("dtunnel")) {
                        if (netOptionalParam == null) {
                            netOptionalParam = new RtcConfig.NetOptionalParam();
                        }

                        RtcConfig.NetOptionalParam.DTunnel dTunnel = new RtcConfig.NetOptionalParam.DTunnel();
                        dTunnel.enable = netConfig.getBoolean("dtunnel");
                        netOptionalParam.dTunnel = dTunnel;
                    }
                    if (!netConfig.isNull("record")) {
                        record = netConfig.getBoolean("record");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Copying happens after the try, so maps that were finished before a later JSON error are
        // still applied.
        Map<String, RtcConfig.CodecBitrate> videoBitrateConfig = parsedConfig.get("video");
        Map<String, RtcConfig.CodecBitrate> audioBitrateConfig = parsedConfig.get("audio");
        // A video array, even an empty one, creates videoOptionalParam; only the cellular,
        // ethernet and wifi rules are copied, and other net names are ignored.
        if (videoBitrateConfig != null) {
            if (videoOptionalParam == null) {
                videoOptionalParam = new RtcConfig.VideoOptionalParam();
            }

            if (videoBitrateConfig.containsKey("cellular")) {
                videoOptionalParam.bitrateCellular = videoBitrateConfig.get("cellular");
            }
            if (videoBitrateConfig.containsKey("ethernet")) {
                videoOptionalParam.bitrateEthernet = videoBitrateConfig.get("ethernet");
            }
            if (videoBitrateConfig.containsKey("wifi")) {
                videoOptionalParam.bitrateWifi = videoBitrateConfig.get("wifi");
            }
        }
        // For audio, only the 2g, 3g, 4g and wifi rules are copied.
        if (audioBitrateConfig != null) {
            if (audioOptionalParam == null) {
                audioOptionalParam = new RtcConfig.AudioOptionalParam();
            }

            if (audioBitrateConfig.containsKey("2g")) {
                audioOptionalParam.bitrate2G = audioBitrateConfig.get("2g");
            }
            if (audioBitrateConfig.containsKey("3g")) {
                audioOptionalParam.bitrate3G = audioBitrateConfig.get("3g");
            }
            if (audioBitrateConfig.containsKey("4g")) {
                audioOptionalParam.bitrate4G = audioBitrateConfig.get("4g");
            }
            if (audioBitrateConfig.containsKey("wifi")) {
                audioOptionalParam.bitrateWifi = audioBitrateConfig.get("wifi");
            }
        }
    }
}
