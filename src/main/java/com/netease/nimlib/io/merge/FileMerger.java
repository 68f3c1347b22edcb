/*
 * Merges two files into one output by splitting each into line chunks with LineChunkReader. Chunks
 * are written in the order given by Chunk.compareWith, while each input keeps its own order. The
 * loop holds one pending chunk from one reader in current, pulls the next chunk from the other
 * reader and writes whichever ranks lower. The state lives in static fields that are reset at the
 * end of each call, so merges must run one at a time.
 */
package com.netease.nimlib.io.merge;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件合并
 */
public final class FileMerger {
    private static int equalRun = 0; // 连续从同一个reader输出的次数
    private static boolean exhausted = false; // 某个reader是否到达尽头
    private static boolean useFirst = false; // 下一个chunk是否从第一个reader读取
    private static Chunk current; // 另一个reader中等待输出的chunk

    public static void merge(String first, String second, String out) {
        FileInputStream is1 = null;
        FileInputStream is2 = null;
        BufferedOutputStream bos = null;
        try {
            File f1 = new File(first);
            File f2 = new File(second);
            File fo = new File(out);
            is1 = new FileInputStream(f1);
            is2 = new FileInputStream(f2);
            bos = new BufferedOutputStream(new FileOutputStream(fo));

            // Up to four leading bytes of each input are read and dropped, so they are not copied
            // to the output.
            byte[] magic = new byte[4];
            is1.read(magic);
            is2.read(magic);
            LineChunkReader lineChunkReader1 = new LineChunkReader(is1);
            LineChunkReader lineChunkReader2 = new LineChunkReader(is2);

            Chunk minChunk ;
            // 合并流
            while (true) {
                if (exhausted) {
                    // 其中一个已经遍历到文件尽头，那么使用另外一个的输出
                    minChunk = useFirst ? lineChunkReader1.nextChunk() : lineChunkReader2.nextChunk();
                } else {
                    if (current == null) {
                        Chunk c1 = lineChunkReader1.nextChunk();
                        Chunk c2 = lineChunkReader2.nextChunk();
                        // Ties go to the first reader, and a reader with no chunk gives way. The
                        // chunk not written is held in current for the next comparison.
                        useFirst = c2 == null || (c1 != null && c1.compareWith(c2) <= 0);
                        current = useFirst ? c2 : c1;
                        minChunk = useFirst ? c1 : c2;
                    } else {
                        // Read from the reader whose chunk was just written; current holds the
                        // other reader's chunk.
                        Chunk nextChunk = useFirst ? lineChunkReader1.nextChunk() : lineChunkReader2.nextChunk();
                        // That reader is done: write the held chunk, then drain the other reader
                        // alone.
                        if (nextChunk == null) {
                            exhausted = true;
                            minChunk = current;
                            useFirst = !useFirst;
                        } else if (equalRun < 25 && (nextChunk.compareWith(current) <= 0)) {
                            // One reader can win at most 25 times in a row. After that, the held
                            // chunk is written even if nextChunk ranks lower, which bounds how
                            // long one input can hold off the other.
                            minChunk = nextChunk;
                            equalRun++;
                        } else {
                            minChunk = current;
                            current = nextChunk;
                            useFirst = !useFirst;
                            equalRun = 0;
                        }
                    }

                }
                // A null chunk ends the merge. LineChunkReader also returns null after a read
                // error, so an error looks the same as end of input.
                if (minChunk == null) {
                    break;
                }

                bos.write(minChunk.getData(), minChunk.getOffset(), minChunk.getLength());
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is1 != null) {
                try {
                    is1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is2 != null) {
                try {
                    is2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The reset runs after the streams are closed, including after an exception, so the next
        // merge starts fresh.
        current = null;
        useFirst = false;
        exhausted = false;
        equalRun = 0;
    }
}
