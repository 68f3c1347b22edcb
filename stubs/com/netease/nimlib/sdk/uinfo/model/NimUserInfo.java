/* Stand-in for the IM SDK (not served; a sign-in service): a user's profile. */
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String name;
    private final String avatar;

    public NimUserInfo(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
