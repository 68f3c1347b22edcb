/* Stand-in for the IM demo helpers (not served): the request code of the overlay permission screen. */
package com.netease.nim.demo.avchat;

public class AVChatAudio {
    public static final int OVERLAY_PERMISSION_REQ_CODE = 0x500;
}
