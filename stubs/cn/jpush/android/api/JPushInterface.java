/* Stand-in for the JPush client (not served; a push service). No push server is here: setting
 * up and removing the alias have nothing to do. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
