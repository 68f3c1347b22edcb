package com.zenlevio.ywj;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import server.AppData;
import server.StubServer;

/** The app's server for a test: in-process on a free port, with the app's setting pointed at it. */
public class TestServer {
    public final AppData data = new AppData();
    private final HttpServer http;

    public TestServer() throws IOException {
        http = StubServer.start(0, StubServer.of(data));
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

    public void stop() {
        http.stop(0);
    }
}
