/*
 * Maps the active connection to numeric network types, gives each type a display name, and reads
 * the operator name. NetController and AudioController pick their RTT bands and bitrate ratios
 * from these same codes, so changing a code here changes their results. getNetworkType must be
 * given a context; without one it reports no network.
 */
package com.netease.nrtc.utility.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network types: 10 ethernet, 20 wifi, 30 4G, 40 3G, 50 2G, 0 none or unknown.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or one not yet connected all count as 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 10;
            case ConnectivityManager.TYPE_WIFI:
                return 20;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are split by radio subtype: LTE and NR give 30, the four listed
                // older radios give 50, and every other subtype, including unknown, gives 40.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 30;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return 50;
                    default:
                        return 40;
                }
            // Other transports, such as Bluetooth or VPN, give 0.
            default:
                return 0;
        }
    }

    public static String getNetworkName(int type) {
        switch (type) {
            case 10:
                return "ETHERNET";
            case 20:
                return "WIFI";
            case 30:
                return "4G";
            case 40:
                return "3G";
            case 50:
                return "2G";
            // Covers 0 and any unlisted code.
            default:
                return "UNKNOWN";
        }
    }

    /** The mobile operator's name, or null. */
    public static String getIsp(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
