/*
 * Splits a stream into chunks that end at a newline, for FileMerger to compare and write. Input is
 * read into a buffer, and the positions of newlines in it are queued. nextChunk pops a queued
 * position and cuts a chunk from just after the previous cut (lastByte) to that newline, dropping
 * pieces that look damaged. When the queue empties, the uncut tail is copied to the start of a new
 * array and more input is read, so chunks handed out earlier keep their bytes.
 */
package com.netease.nimlib.io.merge;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件按行分割初步处理类
 */
final class LineChunkReader {

    private InputStream is;
    private byte[] buffer;
    private List<Integer> newLineIndexList;
    private int bufferSize = 8192;
    /**
     * Index of the newline that ended the last chunk handed out or dropped; -1 means the start of
     * the buffer.
     */
    private int lastByte = -1;
    private int bytesRead = 0;

    public LineChunkReader(InputStream is) {
        this.is = is;
        this.buffer = new byte[bufferSize];
        this.newLineIndexList = new LinkedList<>();
    }

    public final Chunk nextChunk() {
        Chunk newChunk = null;
        try {
            while (true) {
                int maxByte = 0;
                int remaining = 0;
                int status;

                if (newLineIndexList.size() == 0) {      // 没有缓存的换行符下标
                    if (bytesRead > 0) {     // bytesRead 为最后一次读流的结果
                        // Bytes after the last cut, counted from a full buffer: with 8192 bytes
                        // and a cut at 8000, 191 bytes carry over.
                        remaining = bufferSize - lastByte - 1;
                        if (lastByte == -1) {  // 没有遇到换行符
                            // No newline was cut from this buffer, so a line outgrew it. The
                            // buffer doubles (8192, 16384, ...), and the reader stops once 131072
                            // bytes still yield no line.
                            if (bufferSize >= 131072) {     // 缓存已经增长到128K
                                maxByte = -1;   // 放弃
                            } else {
                                bufferSize <<= 1;   // 缓存逐步增长到可以容纳一行大小
                                byte[] newBuffer = new byte[bufferSize];
                                System.arraycopy(buffer,lastByte + 1,newBuffer,0,remaining);
                                buffer = newBuffer;
                            }
                        } else {
                            byte[] newBuffer = new byte[bufferSize];
                            System.arraycopy(buffer,lastByte + 1,newBuffer,0,remaining);
                            buffer = newBuffer;
                        }
                    }
                    if (maxByte < 0) {
                        status = -1;
                    } else {
                        // 缓存不够时继续读入填满缓存，bytesRead为本次读到的字节数
                        bytesRead = is.read(buffer, remaining, bufferSize - remaining);
                        // Reads until the buffer is full or the stream returns nothing more, since
                        // a single read may return fewer bytes.
                        while (bytesRead > 0 && remaining + bytesRead < bufferSize) {
                            int more = is.read(buffer, remaining + bytesRead, bufferSize - remaining - bytesRead);
                            if (more <= 0) {
                                break;
                            }
                            bytesRead += more;
                        }
                        if (bytesRead > 0) {
                            maxByte = remaining + bytesRead;
                            // 若采样的字节全为空字节，则文件出问题了
                            boolean containNULByte = false;
                            // Only three bytes are sampled; if all three are zero, the data counts
                            // as corrupt and the reader stops.
                            if (buffer[remaining] == 0 && buffer[remaining + bytesRead / 2] == 0
                                    && buffer[remaining + bytesRead - 1] == 0) {
                                containNULByte = true;
                            }
                            if (!containNULByte) {
                                for (int i = remaining ; i < maxByte ; i++) {
                                    if (buffer[i] == '\n') {
                                        newLineIndexList.add(i);
                                        // The 54 bytes after each newline are not scanned, so a
                                        // newline within them is not recorded and stays inside a
                                        // longer chunk.
                                        i += 54; // 跳过其后的54个字节
                                    }
                                }
                                lastByte = -1;
                                continue;
                            }
                            // 本次读出空字节，按文件出错处理
                            status = -1;
                        } else {
                            status = -1;
                        }
                    }
                } else {
                    status = bytesRead;
                }
                if (status <= 0) {
                    break;
                }
                int endIndex = newLineIndexList.remove(0);
                // The chunk runs from lastByte + 1 through the newline: lastByte -1 and a newline
                // at 30 give 31 bytes.
                int chunkLength = endIndex - lastByte;
                // A shorter piece does not advance lastByte, so it joins the next line: newlines
                // at 9 and 30 after lastByte -1 yield one 31-byte chunk.
                if (chunkLength >= 18) {   // len < 18 可略过
                    // 检查该段中是否存在空字节，有的话整段舍弃
                    boolean containNULByte = false;
                    // A sampled zero byte at the start, in the middle or just before the newline
                    // drops the whole piece by moving lastByte past it.
                    if (buffer[lastByte + 1] == 0) {
                        containNULByte = true;
                    }
                    if (!containNULByte && buffer[lastByte + chunkLength / 2] == 0) {
                        containNULByte = true;
                    }
                    if (!containNULByte && buffer[lastByte + chunkLength - 1] == 0) {
                        containNULByte = true;
                    }
                    if (containNULByte) {
                        lastByte = endIndex;
                        continue;
                    }
                    // 检查是否为合法的条目起始字节
                    final int nextByte = endIndex + 1;
                    // A chunk ends only where the next line starts with '0', '1' or a zero byte,
                    // or at the end of the buffer. Otherwise lastByte stays put and the piece
                    // extends to the next newline.
                    if (nextByte != bufferSize && buffer[nextByte] != '0' && buffer[nextByte] != '1' && buffer[nextByte] != 0) {
                        continue;
                    }
                    newChunk = new Chunk(buffer, lastByte + 1, chunkLength);
                    lastByte = endIndex;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newChunk;
    }
}
