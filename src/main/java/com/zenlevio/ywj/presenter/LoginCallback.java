/*
 * Handles the first step of login, the server's reply to the phone and code sent by
 * LoginPresenter. On success it hands the login entity to a NimLoginRunnable, which is posted to
 * the UI thread of the view's Activity to start the IM login. On failure it logs the message and
 * calls setLoading(false).
 */
package com.zenlevio.ywj.presenter;

import android.app.Activity;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.util.Logger;

class LoginCallback extends ApiCallback<LoginResultEntity> {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.info("LoginPresenter", "loginResultEntity:" + msg);
        presenter.view.setLoading(false);
    }

    @Override
    public void onCompleted(LoginResultEntity result) {
        onLoginResult(result);
    }

    public void onLoginResult(LoginResultEntity entity) {
        // The entity must be non-null because toString runs first, and the view's context must be
        // an Activity for the cast below to succeed.
        Logger.info("LoginPresenter", "loginResultEntity:" + entity.toString());

        // The IM login has to start on the UI thread
        ((Activity) presenter.view.getContext()).runOnUiThread(new NimLoginRunnable(this, entity));


    }
}
