/*
 * Builds every wider value from two narrower reads, first read high, so multi-byte values come out
 * high-order byte first.
 */
package com.netease.nrtc.base.buffer;

/**
 * Reads big-endian (network order) values from a wrapped byte array; position is the next byte.
 */
public final class BitStreamReader {
    private byte[] data;
    public int position;

    public void wrap(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public byte readByte() {
        return data[position++];
    }

    public short readShort() {
        // Java evaluates the left read first, making it the high byte, and masking with 0xff stops
        // sign extension: bytes 0x01, 0xFF give 511, not -1.
        return (short) (((readByte() & 0xff) << 8) | (readByte() & 0xff));
    }

    public int readInt() {
        return ((readShort() & 0xffff) << 16) | (readShort() & 0xffff);
    }

    public long readLong() {
        return ((readInt() & 0xffffffffL) << 32) | (readInt() & 0xffffffffL);
    }

    /**
     * If n bytes run past the end, arraycopy throws before position moves, so position stays where
     * it was.
     */
    public void readBytes(byte[] dst, int n) {
        System.arraycopy(data, position, dst, 0, n);
        position += n;
    }
}
