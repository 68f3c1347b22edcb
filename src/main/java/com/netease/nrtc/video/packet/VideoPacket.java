/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.netease.nrtc.video.packet;

public final class VideoPacket {
}
