/*
 * Stand-in for the servers the app and its bundled wallet library talk to (they can't be had):
 * a plain-JVM program over the JDK's HttpServer that holds its data in memory. It answers the
 * envelope the callers read: {"result":"1","message":...,"value":...}; "401" for an unknown token.
 * Each area registers its paths with route(); start() serves them all on one port.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** One path's work: returns the envelope's value, or throws Refused. */
    public interface Route {
        Object handle(Request request) throws Refused;
    }

    /** A refusal: the envelope's result code and message. */
    public static class Refused extends Exception {
        public final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a route reads of a request: method, path, query and form fields, headers, body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The file parts of a multipart/form-data body, by field name. */
        public final Map<String, Part> files = new HashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** One file part of a multipart/form-data body. */
    public static class Part {
        public final String filename;
        public final String type;
        public final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Bytes answered as they are, with their content type (e.g. an uploaded file). */
    public static class Bytes {
        final String type;
        final byte[] bytes;

        public Bytes(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();

    /** Serves path; a path ending in "/" serves every path below it. */
    public void route(String path, Route route) {
        (path.endsWith("/") ? prefixes : routes).put(path, route);
    }

    public static HttpServer start(int port, StubServer stub) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** A stub serving every area's routes over data. */
    public static StubServer of(AppData data) {
        StubServer stub = new StubServer();
        AccountRoutes.register(stub, data);
        MineRoutes.register(stub, data);
        ContentRoutes.register(stub, data);
        ServiceRoutes.register(stub, data);
        WalletRoutes.register(stub);
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, of(new AppData()));
        System.out.println("serving on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private Route find(String path) {
        Route route = routes.get(path);
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (route == null && path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return route != null ? route : best == null ? null : prefixes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String type = request.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(request, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        Route route = find(request.path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                throw new Refused("404", "no such path");
            }
            Object value;
            synchronized (this) {
                value = route.handle(request);
            }
            if (value instanceof Bytes) {
                send(exchange, 200, ((Bytes) value).type, ((Bytes) value).bytes);
                return;
            }
            if (value instanceof Page) {
                send(exchange, 200, "text/html; charset=utf-8", ((Page) value).html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            envelope.put("result", "1");
            envelope.put("message", "ok");
            envelope.put("value", value);
        } catch (Refused refused) {
            envelope.put("result", refused.code);
            envelope.put("message", refused.getMessage());
        } catch (RuntimeException e) {
            envelope.put("result", "0");
            envelope.put("message", String.valueOf(e.getMessage()));
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A plain HTML page, for the paths the app opens in its web view. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key.trim(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
        }
    }

    /** Splits a multipart/form-data body: plain fields go to params, file parts to files. */
    static void multipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = body.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int next = body.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = body.substring(body.indexOf("\r\n", start) + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? part : part.substring(0, split);
            byte[] content = (split < 0 ? "" : part.substring(split + 4)).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (name != null && filename != null) {
                String type = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                request.files.put(name, new Part(filename, type, content));
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8).trim());
            }
            at = next + 2;
        }
    }

    private static String attribute(String head, String key) {
        for (String piece : head.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
