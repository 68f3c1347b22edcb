/*
 * Pairs a one-byte scratch array with its own BitStreamReader instance.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.base.buffer.BitStreamReader;

public final class UnpackState {
    public byte[] scratch = new byte[1];
    public BitStreamReader reader = new BitStreamReader();
}
