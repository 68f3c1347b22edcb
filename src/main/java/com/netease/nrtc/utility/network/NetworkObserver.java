/*
 * Receives the network type codes that ChangeMonitor computes with NetworkUtil on each
 * connectivity change.
 */
package com.netease.nrtc.utility.network;

public interface NetworkObserver {
    void setNetworkType(int networkType);
}
