/*
 * Test HTTP server built on the JDK HttpServer with a cached thread pool, so each request runs on
 * its own thread and a held response does not block others. Every path returns the same body. The
 * handler records the Range header, then answers 206 with a Content-Range from the requested
 * offset, or 200 with the whole body, and blocks on the latch partway through until release or
 * stop.
 */
package com.netease.nimlib;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Serves one body on 127.0.0.1 (a free port), honouring "Range: bytes=N-". It sends the bytes before
 * holdAt at once and the rest after release(), and records each request's Range header.
 */
public final class LocalFileServer {
    /**
     * A null entry means that request had no Range header.
     */
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch hold = new CountDownLatch(1);
    private final HttpServer server;

    public LocalFileServer(final byte[] body, final int holdAt) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Keeps only the digits of the header, so "bytes=1200-" gives an offset of 1200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Bytes before split are sent at once. With a 1000-byte body, holdAt 600 and
                // offset 200, bytes 200..599 go out first and 600..999 after release. A holdAt at
                // or past the end of the body sends everything without waiting.
                int split = Math.max(from, Math.min(holdAt, body.length));
                out.write(body, from, split - from);
                out.flush();
                // Waits at most 10 seconds; if the latch is not released by then, the rest is
                // never written and the response closes short.
                if (split < body.length && hold.await(10, TimeUnit.SECONDS)) {
                    out.write(body, split, body.length - split);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void release() {
        hold.countDown();
    }

    /**
     * Releases any held responses first so their threads can finish before the server stops.
     */
    public void stop() {
        release();
        server.stop(0);
    }
}
