/*
 * Decodes three header layouts of an encoded video frame into an EncodedFrame. Each unpackVerN
 * wraps the input in the shared reader and reads header fields in a fixed order. It then uses
 * payloadFits to check that the payload lies within the first len bytes, and copies it into
 * frame.data. Each method returns the reader's position after the copy, or -1 after logging,
 * including when the reader throws. All three methods reuse one reader, so calls on one instance
 * must not overlap.
 */
package com.netease.nrtc.video.packet;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.buffer.BitStreamReader;
import com.netease.nrtc.video.EncodedFrame;

public final class VideoPacketUnpacker {
    private BitStreamReader reader = new BitStreamReader();

    /**
     * The payload length is not stored but derived as len minus the leading header length, and the
     * reader jumps to headerLen before copying. Example: len 1000 and headerLen 24 give dataLen
     * 976 and position 24, and the check passes since 976 <= 1000 - 24.
     */
    public final int unpackVer2(byte[] data, int len, EncodedFrame frame) {
        try {
            int rotation = 0;
            reader.wrap(data);
            int headerLen = reader.readInt();
            frame.dataLen = len - headerLen;
            frame.frameType = reader.readLong();
            frame.width = reader.readShort();
            frame.height = reader.readShort();
            frame.fps = reader.readByte();
            frame.layer = reader.readByte();
            frame.keyFlag = reader.readByte();
            // the two lowest bits carry the rotation in quarter turns
            switch ((byte) (reader.readByte() & 3)) {
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                				break;
                case 3:
                    rotation = 270;
                				break;
                // Value 0 leaves rotation at 0; the upper six bits of that byte are ignored.
                default:
                				break;
            }
            frame.rotation = rotation;
            frame.presentationTime = reader.readInt();
            // A negative headerLen, or one past len, returns -1 before the reader is repositioned.
            if (headerLen < 0 || headerLen > len) {
                Trace.error("VideoPacket_J", "unpackVer2 error, in->" + len + ", header->" + headerLen);
                return -1;
            }
            reader.position = headerLen;
            if (!payloadFits(data, len, frame.dataLen)) {
                Trace.error("VideoPacket_J", "unpackVer2 error, in->" + len + ", data->" + frame.dataLen);
                return -1;
            }
            reader.readBytes(frame.data, frame.dataLen);
            return reader.position;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer2 error, in->" + len + ", error->" + e.getMessage());
            return -1;
        }
    }

    public final int unpackVer0(byte[] data, int len, EncodedFrame frame) {
        int result = -1;
        try {
            reader.wrap(data);
            // Here the payload length is stored explicitly and there is no header-length field, so
            // the payload follows the height directly.
            frame.dataLen = reader.readInt();
            frame.frameType = reader.readLong();
            // Width and height are read as ints and narrowed to short, keeping only the low 16
            // bits.
            frame.width = (short)reader.readInt();
            frame.height = (short)reader.readInt();
            if (!payloadFits(data, len, frame.dataLen)) {
                Trace.error("VideoPacket_J", "unpackVer0 error, in->" + len + ", data->" + frame.dataLen);
                return result;
            }
            reader.readBytes(frame.data, frame.dataLen);
            result = reader.position;
            return result;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer0 error, in->" + len + ", error->" + e.getMessage());
            return result;
        }
    }

    /**
     * Same header as unpackVer2, but the rotation byte is read and discarded, and the payload is
     * copied from wherever the header reads end.
     */
    public final int unpackVer1(byte[] data, int len, EncodedFrame frame) {
        try {
            reader.wrap(data);
            int headerLen = reader.readInt();
            frame.dataLen = len - headerLen;
            frame.frameType = reader.readLong();
            frame.width = reader.readShort();
            frame.height = reader.readShort();
            frame.fps = reader.readByte();
            frame.layer = reader.readByte();
            frame.keyFlag = reader.readByte();
            reader.readByte();
            frame.presentationTime = reader.readInt();
            if (!payloadFits(data, len, frame.dataLen)) {
                Trace.error("VideoPacket_J", "unpackVer1 error, in->" + len + ", data->" + frame.dataLen);
                return -1;
            }
            reader.readBytes(frame.data, frame.dataLen);
            return reader.position;
        } catch (Exception e) {
            Trace.error("VideoPacket_J", "unpackVer1 error, in->" + len + ", error->" + e.getMessage());
            return -1;
        }
    }

    /**
     * True only when len lies within the array and dataLen is between zero and the bytes left from
     * the reader position to len. Example: len 100, position 20: dataLen 80 passes, 81 fails.
     */
    private boolean payloadFits(byte[] data, int len, int dataLen) {
        return len >= 0 && len <= data.length && reader.position >= 0
                && dataLen >= 0 && dataLen <= len - reader.position;
    }
}
