package com.zenlevio.ywj.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the service screens: waiting for replies, finding and tapping text, moving between screens. */
class Screens {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Polls (the HTTP replies arrive on other threads) until the condition holds, for at most 5 s. */
    static void until(String what, Supplier<Boolean> condition) {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.get()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("waited for " + what);
    }

    /** The shown view whose text is the given text, under root, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown texts under root (for failure messages). */
    static String texts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits for the text under root, then taps it (or the row or parent that takes the tap). */
    static void tap(View root, String text) {
        until(text + " in " + texts(root), () -> find(root, text) != null);
        View view = find(root, text);
        for (View v = view; ; ) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.isClickable() || !(parent instanceof View)) {
                v.performClick();
                break;
            }
            v = (View) parent;
        }
        idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the given button of the list row showing rowText. */
    static void tapInRow(View root, String rowText, int buttonId) {
        until(rowText + " in " + texts(root), () -> find(root, rowText) != null);
        View v = find(root, rowText);
        while (v.findViewById(buttonId) == null) v = (View) v.getParent();
        v.findViewById(buttonId).performClick();
        idle();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.common_title_content)).getText().toString();
    }

    static void toast(String text) {
        until("toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> ShadowToast.showedToast(text));
    }

    /** The screen the activity started (for a result or not), started in turn. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        until("a screen started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** The next screen started is the given one again (singleTop, CLEAR_TOP): it gets the intent. */
    static void reenter(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), intent.getComponent().getClassName());
        CONTROLLERS.get(activity).newIntent(intent);
        idle();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity from, Activity finished) {
        until("the screen finished", finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        return window.getContentView();
    }

    static void okDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Another party's call to the server (setup), with a token of its own; answers the reply's text. */
    static String call(AppData data, AppData.User user, String path, String... params) {
        try {
            StringBuilder body = new StringBuilder("token=" + data.newToken(user));
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ywj.server") + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value field of the server's reply. */
    static JsonElement value(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().get("value");
    }

    /** A patient's accompany order at the hospital, paid (through the payment service's notice) or not. */
    static String order(AppData data, AppData.User patient, String hospital, boolean paid) {
        String id = null;
        for (AppData.Hospital h : data.hospitals) {
            if (h.name.equals(hospital)) {
                id = value(call(data, patient, "/api/accompany/order/add", "hospitalId", "" + h.id, "accompanyDate",
                        "2030.01.02 09:30", "accompanyAddress", h.address, "patientName", "李四", "contact", "张三",
                        "mobile", "13900000000", "is_register", "0")).getAsJsonObject().get("id").getAsString();
            }
        }
        if (paid) {
            String pay = value(call(data, patient, "/api/accompany/pay", "id", id, "payType", "1")).getAsString();
            call(data, patient, "/pay/notify", "out_trade_no", pay.replaceAll(".*out_trade_no=(\\w+).*", "$1"));
        }
        return id;
    }

    /** The order list page shown now, refreshed as a pull-down would. */
    static View page(Activity list, String tab) {
        tap(list.findViewById(R.id.activity_webtrerapy_tab), tab);
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                SwipeRefreshLayout swipe = f.getView().findViewById(R.id.fragment_webtrerapy_swiperefreshlayout);
                try {
                    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                    listener.setAccessible(true);
                    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                idle();
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** MainActivity after sign-in, on the 服务 tab. */
    static MainActivity serviceTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab2).performClick();
        idle();
        return main;
    }
}
