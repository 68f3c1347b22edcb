/*
 * Sends one blocking POST with HttpURLConnection and reads the whole reply into a Response,
 * holding the status code and the body decoded as UTF-8.
 */
package com.netease.nrtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtil {
    private HttpUtil() {
    }

    public static final class Response {
        public int code;
        public String body;

        @Override
        public String toString() {
            return "code:" + code + ", body:" + body;
        }
    }

    /** POSTs body with the given headers; returns the status and body text. */
    public static Response post(String url, Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Waits at most 5 s to connect and 10 s between reads; a timeout reaches the caller as
            // an IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            Response response = new Response();
            response.code = connection.getResponseCode();
            // For status 400 and above, getInputStream would throw, so the error stream is read
            // instead; it can be null, which leaves the body empty.
            InputStream in = response.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                // Copies 4 KB chunks until the stream ends.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            response.body = buffer.toString("UTF-8");
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
