package com.zenlevio.ywj.therapy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.TestServer;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;
import com.zenlevio.ywj.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driving the therapy screens as a person would (test helper). */
final class Screens {
    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (bounded) for answers from the server to reach the screen. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The main screen on the 服务 tab (signed in already). */
    static MainActivity serviceTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab2).performClick();
        idle();
        return main;
    }

    /** The next screen of this app started (system screens such as permission requests left out). */
    static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The screen the app started last, opened. */
    static <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T click(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        idle();
        return open(type);
    }

    /** The list of the therapy orders tab for the order state (shown tabs only). */
    static RecyclerView tabList(FragmentActivity activity, int state) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("tab", -1) == state && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.fragment_webtrerapy_recyclerview);
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /** Waits for the next screen the app starts. */
    static Intent awaitNext() throws InterruptedException {
        Intent intent = next();
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(20);
            idle();
            intent = next();
        }
        assertTrue("no screen started", intent != null);
        return intent;
    }

    /** Taps tab i of the 在线诊疗 screen. */
    static void tab(Activity therapy, int i) {
        ((SmartTabLayout) therapy.findViewById(R.id.activity_webtrerapy_tab)).getTabAt(i).performClick();
        idle();
    }

    /** A form POST straight to the server (setting up what other people did); answers the envelope's value. */
    static String call(String path, String token, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ywj.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), "1", reply.get("result").getAsString());
        JsonElement value = reply.get("value");
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A consultation the patient bought and paid (bizType 1 audio); answers its id. */
    static String paidOrder(TestServer server, AppData.User patient, int doctorId) throws IOException {
        String token = server.data.newToken(patient);
        String id = new JsonParser().parse(call("/api/treat/add", token, "doctorId", "" + doctorId, "bizType", "1"))
                .getAsJsonObject().get("id").getAsString();
        String pay = call("/api/treat/pay", token, "id", id, "payType", "1");
        String tradeNo = pay.substring("out_trade_no=".length(), pay.indexOf('&'));
        call("/pay/notify", token, "out_trade_no", tradeNo);
        return id;
    }

    /** A doctor user in the server's directory, as registration leaves one. */
    static AppData.Doctor listed(TestServer server, AppData.User user) {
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

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A view in a row of a list (laid out first). */
    /** Lays the view out as wide as shown, tall enough for all its rows. */
    static void layout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 320;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 4000);
    }

    static View row(RecyclerView list, int position, int id) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps a row of the list inside the latest popup (the pay menu). */
    static void pickInPopup(int listId, int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        shadowOf(list).performItemClick(position);
        idle();
    }

    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
