package com.zenlevio.ywj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.http.HttpHelper;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's tests' common setup (a fresh process and its server) and the steps a person takes on the screens. */
public abstract class Screens {
    protected TestServer server;

    @Before
    public void startServer() throws IOException {
        freshProcess();
        server = new TestServer();
    }

    @After
    public void stopServer() {
        // The app's calls still under way answer on OkHttp's threads and touch this test's views: let them end
        // now, or they lay those views out in the next test's environment before it is set up.
        Dispatcher calls = HttpHelper.DEFAULT_CLIENT.dispatcher();
        waitFor("the app's calls", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        // Other late answers (image loads, threads) would do the same: this test's windows are closed so that
        // what they touch is no longer laid out.
        for (View root : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(root, true);
        }
        PayTask.setResultStatus("6001");
        System.clearProperty("ywj.camera");
        server.stop();
    }

    /** A fresh process: nothing signed in, nothing remembered, the app's permissions granted. */
    public static void freshProcess() {
        CurrentPreference.getInstance().setLoginResultEntity(new LoginResultEntity());
        CurrentPreference.getInstance().setUserInfoEntity(new UserInfoEntity());
        CurrentPreference.getInstance().getPasswordEntityMap().clear();
        for (String key : new String[]{"token", "profile_info", "user_info", "user_password"}) {
            prefs().remove(key);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        idleFor(20);
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (the server's replies arrive on other threads), at most 20 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            settle(1);
        }
        assertTrue("waited for " + what, done.getAsBoolean());
    }

    /** Lets the server's replies arrive and the screens take them in, for the given rounds of 20 ms. */
    public static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    public static void waitFor(BooleanSupplier done) {
        waitFor("the screen", done);
    }

    /** Waits for a toast with the text to show. */
    public static void toast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static String title(Activity a) {
        return text(a, R.id.common_title_content);
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The next screen of this app started (system screens such as permission requests left out), waited for. */
    public static Intent next() {
        Intent[] next = new Intent[1];
        waitFor("a screen started", () -> {
            while (next[0] == null || next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next[0] == null) return false;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The screen the app started next, checked by class and built up to resumed. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    public static <T extends Activity> T click(Activity from, int id, Class<T> type) {
        tap(from, id);
        return open(type);
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void back(Activity from, Activity finished) {
        waitFor("the screen finished", finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** MainActivity (signed in already) on the 服务 tab. */
    public static MainActivity serviceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.llBottomTabTab2);
        return main;
    }

    /** The shown view whose text is the given text, under root, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown texts under root (for failure messages). */
    public static String visibleTexts(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            b.append(visibleTexts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts of all TextViews with the id (0: any) under the view, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if ((id == 0 || root.getId() == id) && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** Waits for the text under root, then taps it (or the row or parent that takes the tap). */
    public static void tap(View root, String text) {
        waitFor(text + " in " + visibleTexts(root), () -> find(root, text) != null);
        for (View v = find(root, text); ; v = (View) v.getParent()) {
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
        }
        idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the given button of the list row showing rowText. */
    public static void tapInRow(View root, String rowText, int buttonId) {
        waitFor(rowText + " in " + visibleTexts(root), () -> find(root, rowText) != null);
        View v = find(root, rowText);
        while (v.findViewById(buttonId) == null) v = (View) v.getParent();
        v.findViewById(buttonId).performClick();
        idle();
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the view out as wide as shown, tall enough for all its rows. */
    public static void layout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 320;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 4000);
    }

    /** The view with the id (0: the row itself) in the row at the position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** Taps the child view (or the row itself when childId is 0) of the row at the position. */
    public static void tapRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        idle();
    }

    /** Pulls the list down as a person would to reload it. */
    public static void refresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** The view of the shown fragment whose "tab" argument is the tab. */
    public static View tab(FragmentActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("tab") == tab && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    public static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup shown last, once it shows. */
    public static View popup() {
        waitFor("a popup", () -> popupWindow() != null && popupWindow().isShowing());
        return popupWindow().getContentView();
    }

    /** Taps row i of the list in the popup (a menu); answers the count of rows it offered. */
    public static int pickInPopup(int listId, int i) {
        ListView list = (ListView) popup().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
        return list.getAdapter().getCount();
    }

    public static void okDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The page the server answers at the url. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Another party's form POST straight to the server (setup), with its token if any; answers the reply. */
    public static String post(String path, String token, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ywj.server") + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The value field of the server's reply. */
    public static JsonElement value(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().get("value");
    }

    /** post() that must succeed; answers the envelope's value as text. */
    public static String call(String path, String token, String... pairs) throws IOException {
        JsonObject reply = new JsonParser().parse(post(path, token, pairs)).getAsJsonObject();
        assertEquals(reply.toString(), "1", reply.get("result").getAsString());
        JsonElement value = reply.get("value");
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Taps tab i of the screen's tab strip. */
    public static void pickTab(Activity activity, int i) {
        ((SmartTabLayout) activity.findViewById(R.id.activity_webtrerapy_tab)).getTabAt(i).performClick();
        idle();
    }

    /** The list of the orders tab for the order state (shown tabs only). */
    public static RecyclerView tabList(FragmentActivity activity, int state) {
        return (RecyclerView) tab(activity, state).findViewById(R.id.fragment_webtrerapy_recyclerview);
    }

    /** The order list page of the tab, refreshed as a pull-down would. */
    public static View page(Activity list, String tab) {
        tap(list.findViewById(R.id.activity_webtrerapy_tab), tab);
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                refresh((SwipeRefreshLayout) f.getView().findViewById(R.id.fragment_webtrerapy_swiperefreshlayout));
                idle();
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A patient's accompany order at the hospital, paid (through the payment service's notice) or not. */
    public static String order(AppData data, AppData.User patient, String hospital, boolean paid) throws IOException {
        String id = null, token = data.newToken(patient);
        for (AppData.Hospital h : data.hospitals) {
            if (h.name.equals(hospital)) {
                id = value(post("/api/accompany/order/add", token, "hospitalId", "" + h.id, "accompanyDate",
                        "2030.01.02 09:30", "accompanyAddress", h.address, "patientName", "李四", "contact", "张三",
                        "mobile", "13900000000", "is_register", "0")).getAsJsonObject().get("id").getAsString();
            }
        }
        if (paid) {
            String pay = value(post("/api/accompany/pay", token, "id", id, "payType", "1")).getAsString();
            post("/pay/notify", token, "out_trade_no", pay.replaceAll(".*out_trade_no=(\\w+).*", "$1"));
        }
        return id;
    }

    /** A consultation the patient bought and paid (bizType 1 audio); answers its id. */
    public static String paidOrder(TestServer server, AppData.User patient, int doctorId) throws IOException {
        String token = server.data.newToken(patient);
        String id = new JsonParser().parse(call("/api/treat/add", token, "doctorId", "" + doctorId, "bizType", "1"))
                .getAsJsonObject().get("id").getAsString();
        String pay = call("/api/treat/pay", token, "id", id, "payType", "1");
        call("/pay/notify", token, "out_trade_no", pay.substring("out_trade_no=".length(), pay.indexOf('&')));
        return id;
    }

    /** A doctor user in the server's directory, as registration leaves one. */
    public static AppData.Doctor listed(TestServer server, AppData.User user) {
        AppData.Doctor d = new AppData.Doctor();
        d.id = user.id;
        d.imId = user.imId;
        d.realName = user.realName;
        d.hospitalId = server.data.hospitals.get(0).id;
        d.departmentId = server.data.departments.get(1).id;
        d.titleId = 1;
        d.audioRmb = 3000;
        d.videoRmb = 5000;
        server.data.doctors.add(d);
        return d;
    }
}
