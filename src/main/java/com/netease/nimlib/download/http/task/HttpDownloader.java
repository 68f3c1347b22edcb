/*
 * Runs one download synchronously per call, on the calling thread, with settings from an immutable
 * Request made by its Builder. The listener gets onStart, then onProgress per chunk, then exactly
 * one of onFinish or onPause. cancel() may be called from another thread, and the volatile flag
 * carries it to the loop.
 */
package com.netease.nimlib.download.http.task;

import com.netease.nimlib.io.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking HTTP GET into a file. With an offset it asks for the rest (Range) and appends; a server
 * that answers the whole file gets it written from the start. It never throws: a failure or a
 * cancel() ends in onPause with the bytes in the file. cancel() takes effect when the current read
 * returns (HttpURLConnection.disconnect would wait for it anyway); a stalled read times out.
 */
final class HttpDownloader {
    private volatile boolean cancelled;

    static HttpDownloader create() {
        return new HttpDownloader();
    }

    void cancel() {
        cancelled = true;
    }

    void download(Request request) {
        DownloadListener listener = request.listener;
        // Starts at the resume point, so a failure before any response reports that offset back
        // unchanged.
        long progress = request.offset;
        boolean done = false;
        HttpURLConnection c = null;
        try {
            listener.onStart(request.url);
            c = (HttpURLConnection) new URL(request.url).openConnection();
            c.setReadTimeout(30000);
            if (request.offset > 0) {
                c.setRequestProperty("Range", "bytes=" + request.offset + "-");
            }
            int code = c.getResponseCode();
            // Any other status, such as 416 for an offset past the end, becomes an IOException and
            // so a pause.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // With offset 1000, a 206 reply counts on from 1000. A 200 reply means the server sent
            // the whole file, so counting restarts at 0 and the file is overwritten.
            progress = append ? request.offset : 0;
            File file = new File(request.filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                // The flag is read before each read, so after cancel() at most the chunk already
                // read is written.
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    // Reports the total bytes so far: after a 206 for offset 1000, one 8192-byte
                    // chunk gives 9192.
                    listener.onProgress(request.url, progress);
                }
            }
            done = !cancelled;
        } catch (Throwable e) {
            Logger.log("RES", "download " + request.url + " stopped: " + e);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        // Runs after disconnect and outside the first try, so a listener failure in the final
        // callback is only logged.
        try {
            if (done) {
                listener.onFinish(request.url);
            } else {
                listener.onPause(request.url, progress);
            }
        } catch (Throwable e) {
            Logger.log("RES", "download listener exception: " + e);
        }
    }

    static final class Request {
        final String url;
        final String filePath;
        final DownloadListener listener;
        final long offset;

        private Request(Builder b) {
            url = b.url;
            filePath = b.filePath;
            listener = b.listener;
            offset = b.offset;
        }

        static final class Builder {
            private final String url;
            private final String filePath;
            private DownloadListener listener;
            private long offset;

            Builder(String url, String filePath) {
                this.url = url;
                this.filePath = filePath;
            }

            Builder listener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            Builder offset(long offset) {
                this.offset = offset;
                return this;
            }

            Request build() {
                return new Request(this);
            }
        }
    }
}
