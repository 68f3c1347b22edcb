/* Stand-in for the IM demo helpers (not served): the signed-in IM account. */
package com.netease.nim.demo;

public class DemoCache {
    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
