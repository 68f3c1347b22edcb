/* Stand-in for the IM demo helpers (not served): clears the signed-in account after logout. */
package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;

public class LogoutHelper {
    public static void logout() {
        DemoCache.setAccount(null);
    }
}
