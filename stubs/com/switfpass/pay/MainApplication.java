/*
 * Stand-in for the WeChat-pay plugin's settings class (a billing service, not served): k is the
 * service type a WeChat app payment names.
 */
package com.switfpass.pay;

public class MainApplication {
    public static String k = "pay.weixin.app";
}
