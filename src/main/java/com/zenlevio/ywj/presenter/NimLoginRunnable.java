/*
 * Runs on the UI thread after the server login and starts the IM login with the IM id and token
 * from the server's login entity. It passes itself to NimLoginRequestCallback, which reads the
 * callback and entity back from it.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.entity.LoginResultEntity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

class NimLoginRunnable implements Runnable {
    final LoginCallback callback;
    final LoginResultEntity entity;

    NimLoginRunnable(LoginCallback callback, LoginResultEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        NimUIKit.doLogin(new LoginInfo(entity.getImId(), entity.getImToken()), new NimLoginRequestCallback(this));
    }
}
