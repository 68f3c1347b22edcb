/* Stand-in for the IM demo helpers (not served): the saved IM account and token (kept for this
 * process; nothing here reads them back). */
package com.netease.nim.demo.config.preference;

public class Preferences {
    private static String userAccount;
    private static String userToken;

    public static void saveUserAccount(String account) {
        userAccount = account;
    }

    public static void saveUserToken(String token) {
        userToken = token;
    }
}
