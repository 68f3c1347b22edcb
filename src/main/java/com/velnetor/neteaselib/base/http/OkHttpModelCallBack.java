/*
 * Runs a form POST against the wallet server on a background pool and parses the reply into the
 * subclass's type T. The answer is delivered on the main thread. post sends the fields and reads
 * the body, parse rebuilds the server envelope into T's status fields, and then either onSuccess
 * or onFail is called exactly once per request. The pool, the main-thread handler and Gson are
 * shared by every request.
 */
package com.velnetor.neteaselib.base.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answer of one request, parsed into T and handed back on the main thread. post() sends a form
 * to the wallet server; the base address is the system property "velnetor.server"
 * (default http://127.0.0.1:8080).
 */
public abstract class OkHttpModelCallBack<T> {
    /**
     * A cached pool adds threads as needed, so requests that overlap run side by side.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Each callback goes through this handler, so subclasses may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public abstract void onSuccess(T t);

    public abstract void onFail(String errorMessage);

    public static String baseUrl() {
        return System.getProperty("velnetor.server", "http://127.0.0.1:8080");
    }

    /** Form fields from name, value pairs. */
    public static Map<String, Object> fields(Object... pairs) {
        // A LinkedHashMap keeps the pair order, so the form sends the fields in the order given.
        Map<String, Object> fields = new LinkedHashMap<>();
        // The pairs must come in an even count with String names. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put((String) pairs[i], pairs[i + 1]);
        }
        return fields;
    }

    /** Posts the fields (null ones left out) to path and answers cb. */
    public static <T> void post(final String path, final Map<String, Object> fields, final OkHttpModelCallBack<T> cb) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final String body;
                try {
                    // Any failure here, whether in connecting, writing or reading, ends up in
                    // onFail with its message.
                    body = send(path, fields);
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A message-less exception gives the text "null".
                            cb.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                // Parsing runs on the worker thread, so the main thread only hands over the
                // finished result.
                final T model = cb.parse(body);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that is not the server's envelope is a failure, not an empty model.
                        if (model == null) {
                            cb.onFail("unreadable reply");
                        } else {
                            cb.onSuccess(model);
                        }
                    }
                });
            }
        });
    }

    private static String send(String path, Map<String, Object> fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() != null) {
                // Null values are skipped, and "&" goes only between fields. For example, a=1,
                // b=null, c=x y gives "a=1&c=x+y".
                form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        // 10 s to connect, then up to 20 s for each read.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so a server refusal still
            // gives a body for parse.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                // Reads until the stream ends, with a 4096-byte buffer.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The server's envelope {"result","message","value"}: value becomes T; a refusal becomes
     * respstat/respmsg. Null when the body can't be read.
     */
    T parse(String body) {
        try {
            // A body that is not a JSON object throws IllegalStateException, which the catch turns
            // into null.
            JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
            JsonElement value = envelope.get("value");
            // A missing value, or one that is not an object, becomes an empty object, so T gets
            // only the status fields.
            JsonObject model = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            // A missing result throws a NullPointerException, which also ends up as null.
            String result = envelope.get("result").getAsString();
            if (!model.has("respstat")) {
                // Fields already present in value are kept. For example,
                // {"result":"1","message":"ok","value":{"id":5}} becomes
                // {"id":5,"respstat":"0000","respmsg":"ok"}, while result "2" would give respstat
                // "2".
                model.addProperty("respstat", "1".equals(result) ? "0000" : result);
            }
            if (!model.has("respmsg") && envelope.has("message")) {
                model.addProperty("respmsg", envelope.get("message").getAsString());
            }
            // T is read from this object's runtime class, which is why parse is an instance
            // method. The subclass, often anonymous, must declare the type argument.
            Type type = ((ParameterizedType) findGeneric(getClass())).getActualTypeArguments()[0];
            return GSON.fromJson(model, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Type findGeneric(Class<?> c) {
        Type type = c.getGenericSuperclass();
        // Walks up past classes that add no type arguments, until it reaches the nearest
        // parameterized superclass.
        while (!(type instanceof ParameterizedType)) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        return type;
    }
}
