/*
 * Views one newline-ended byte range inside a shared buffer and orders ranges by their first
 * bytes, so that FileMerger can interleave two line streams.
 */
package com.netease.nimlib.io.merge;

/**
 * 块封装类
 */
final class Chunk implements Comparable {

    private byte[] data;
    private int offset;
    private int length;
    // 只比较前N个字节
    private int compareLen = 18;

    /**
     * compareLen becomes the smaller of 18 and length, so a 10-byte chunk compares on 10 bytes.
     */
    public Chunk(byte[] data, int offset, int length) {
        this.data = data;
        this.length = length;
        this.offset = offset;
        compareLen = Math.min(compareLen, length);
    }

    /**
     * With equal compareLen, bytes compare as signed values, so bytes from 0x80 up sort before
     * ASCII. With unequal compareLen, the shorter sorts first; for example, lengths 10 and 20 give
     * 10 - 18 = -8. Null ranks lowest.
     */
    public final int compareWith(Chunk another) {
        if (another == null) {
            return 1;
        }
        // 长度相同的时候，一个一个字节的依次比较；长度不相同的时候，按照字节数排序
        if (compareLen == another.compareLen) {
            int start1 = offset;
            int start2 = another.offset;
            for (int i = 0; i < compareLen; i++) {
                byte b1 = data[start1 + i];
                byte b2 = another.data[start2 + i];
                if (b1 != b2) {
                    return b1 - b2;
                }
            }
            return 0;
        }
        return compareLen - another.compareLen;
    }

    public final byte[] getData() {
        return data;
    }

    public final int getLength() {
        return length;
    }

    public final int getOffset() {
        return offset;
    }

    @Override
    public final int compareTo(Object o) {
        return compareWith((Chunk) o);
    }
}
