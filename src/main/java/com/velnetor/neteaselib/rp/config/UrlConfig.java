package com.velnetor.neteaselib.rp.config;

import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;

public class UrlConfig {
    /** The user agreement page, served by the wallet server. */
    public static String PROTOCOL_URL = OkHttpModelCallBack.baseUrl() + "/velnetor/protocol";
}
