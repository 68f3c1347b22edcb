/*
 * Holds what the wallet tests and example share: one lazily started wallet server, a store filled
 * with a fresh user, form-encoded POST calls that unwrap the server's envelope, card binding
 * through the SMS inbox, and helpers that drive the main looper. server() must run before call(),
 * because call() builds URLs from base; login() takes care of this. The server address is also
 * written into a system property, so later lookups find the same server.
 */
package com.velnetor.neteaselib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnetor.neteaselib.base.utils.SPManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.StubServer;
import server.WalletRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the library's tests and example share: the server, the host's store, and waiting. */
public class WalletScreens {
    public static final Gson GSON = new Gson();
    /**
     * Null until server() runs; after that it is the base URL that call() builds on.
     */
    static String base;

    /** Starts the wallet server once (unless -Dvelnetor.server names one) and points the library at it. */
    public static synchronized void server() throws Exception {
        if (base == null) {
            base = System.getProperty("velnetor.server");
            if (base == null) {
                StubServer stub = new StubServer();
                WalletRoutes.register(stub);
                base = "http://127.0.0.1:" + StubServer.start(0, stub).getAddress().getPort();
                // Written back so that every later reader of the property gets the same server.
                System.setProperty("velnetor.server", base);
            }
        }
    }

    /** The host's part: a fresh user in the library's store. Returns {userId, token}. */
    public static String[] login() throws Exception {
        server();
        Context ctx = RuntimeEnvironment.getApplication();
        // The user id is "u" plus the first 8 characters of a UUID, and the token is a whole UUID.
        String[] user = {"u" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString()};
        SPManager.getInstance().putString(ctx, "userid", user[0]);
        SPManager.getInstance().putString(ctx, "thirdToken", user[1]);
        SPManager.getInstance().putString(ctx, "partner_name", "星云钱包");
        return user;
    }

    /** Posts to the server as user; answers the envelope's value (with "result"/"message"). */
    public static JsonObject call(String[] user, String path, String... pairs) throws Exception {
        // The credentials always come first. pairs alternate name and value, and only the values
        // are URL-encoded; an odd count throws at pairs[i + 1].
        StringBuilder form = new StringBuilder("userid=" + user[0] + "&thirdToken=" + user[1]);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        // Turning output on makes HttpURLConnection send a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An HTTP error status makes getInputStream throw, so a failing call ends the test instead
        // of returning a body.
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the response until read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        JsonObject envelope = new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        // A missing or non-object "value" becomes an empty object, so "result" and "message" can
        // still be added to it.
        JsonObject value = envelope.has("value") && envelope.get("value").isJsonObject()
                ? envelope.getAsJsonObject("value") : new JsonObject();
        value.add("result", envelope.get("result"));
        value.add("message", envelope.get("message"));
        return value;
    }

    public static String balance(String[] user) throws Exception {
        return call(user, "/velnetor/wallet/depositInfo").get("balance").getAsString();
    }

    /** Binds an ICBC card with mobile 13812345678 the way the card screens do. */
    public static void bindCard(String[] user) throws Exception {
        // Binding takes two calls: the first returns a mobileToken, and the second sends it back
        // with the SMS code read from the server's inbox.
        String token = call(user, "/velnetor/rp/sendBindCardCode", "realName", "张三", "identityNo", "11010519491231002X",
                "bankNo", "ICBC", "bankCardNo", "6222020200112233", "mobile", "13812345678").get("mobileToken").getAsString();
        call(user, "/velnetor/rp/bindCard", "mobileToken", token, "mobile", "13812345678", "bankNo", "ICBC",
                "realName", "张三", "identityNo", "11010519491231002X", "code", inbox("13812345678"));
    }

    public static String inbox(String mobile) throws Exception {
        // Posted with fixed placeholder credentials, because call() always sends a user id and
        // token.
        return call(new String[]{"phone", "x"}, "/velnetor/sms/inbox", "mobile", mobile).get("code").getAsString();
    }

    /** Runs the main looper (and the clock, past the fast-click guard) until done holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds, each running 100 ms of looper time and sleeping 20 ms, then one more
        // second of idling before the final check.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A timeout fails with the latest toast text, which often holds the screen's error.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One second of looper time after each click lets the click's posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean toast(String text) {
        // Compares against the latest toast; if no toast was shown, the result is false rather
        // than an error.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
