package com.netease.nrtc.net;

/** The channel join result: server code and the recording file names. */
public final class auth_result {
    public int code;
    public String videoFileName;
    public String audioFileName;
}
