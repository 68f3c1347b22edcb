/* Stand-in for the JPush client (not served; a push service). No push server is here: setting
 * up and removing the alias have nothing to do. A custom message reaches the app as the client
 * hands it on: the broadcast ACTION_MESSAGE_RECEIVED to the app's receivers, the message and its
 * extras (JSON) as EXTRA_MESSAGE and EXTRA_EXTRA; deliverCustomMessage plays the push service. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** The push service's side: a custom message with its extras arrives at the app. */
    public static void deliverCustomMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .addCategory(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
