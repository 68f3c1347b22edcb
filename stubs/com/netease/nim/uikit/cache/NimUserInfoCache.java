/* Stand-in for the IM UI kit (not served): user profiles. No profile server is here, so a user
 * is known by the account itself: the name is the account, without avatar. */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : new NimUserInfo(account, null);
    }
}
