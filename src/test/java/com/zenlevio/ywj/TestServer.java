package com.zenlevio.ywj;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.zenlevio.ywj.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.AppData;
import server.StubServer;

import static org.junit.Assert.assertTrue;

/** The app's server for a test: in-process on a free port, with the app's setting pointed at it. */
public class TestServer {
    public final AppData data = new AppData();
    /** Answers wait while a test holds this lock. */
    public final StubServer stub = StubServer.of(data);
    private final HttpServer http;

    public TestServer() throws IOException {
        http = StubServer.start(0, stub);
        System.setProperty("ywj.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** A user as registration would leave it. */
    public AppData.User user(String loginName, String password, int role) {
        AppData.User user = new AppData.User();
        user.id = data.nextId();
        user.role = role;
        user.loginName = user.mobile = loginName;
        user.password = password;
        user.realName = "用户" + user.id;
        user.imId = "im" + user.id;
        user.imToken = "t" + user.id;
        data.users.put(user.id, user);
        return user;
    }

    /** Signs in on the login screen (started by intent, or on its own) as a person would; returns the screen. */
    public static LoginActivity login(Intent intent, String loginName, String password) throws InterruptedException {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        }
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(loginName);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Screens.settle(1);
        }
        return activity;
    }

    /** A stored user of the role, signed in through the login screen. */
    public AppData.User signIn(int role) throws InterruptedException {
        AppData.User user = user("1380000" + (1000 + data.nextId()), "secret", role);
        assertTrue(login(null, user.loginName, "secret").isFinishing());
        return user;
    }

    public void stop() {
        http.stop(0);
    }
}
