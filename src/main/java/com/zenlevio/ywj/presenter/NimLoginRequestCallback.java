/*
 * Finishes login by reacting to the IM login started by NimLoginRunnable. On success it may store
 * the typed credentials and records the IM account and token. It then stores the server login
 * entity and its token and calls setLoading(true). On failure or exception it shows a toast and
 * calls setLoading(false). The view is reached through runnable.callback.presenter, so the
 * LoginPresenter must still hold its view when this fires.
 */
package com.zenlevio.ywj.presenter;

import android.widget.Toast;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.PasswordEntity;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

class NimLoginRequestCallback implements RequestCallback<LoginInfo> {
    final NimLoginRunnable runnable;

    NimLoginRequestCallback(NimLoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(LoginInfo param) {
        onNimLoginSuccess(param);

    }

    public void onNimLoginSuccess(LoginInfo param) {
        LogUtil.i("LoginPresenter", "login success");
        // Credentials are stored only when the view reports agreement. The password saved is the
        // code the user typed, read from the view now, not from the server reply.
        if (runnable.callback.presenter.view.getAgreed()) {
            PasswordEntity entity = new PasswordEntity();
            entity.setLoginName(runnable.callback.presenter.view.getPhone());
            entity.setPassword(runnable.callback.presenter.view.getCode());
            CurrentPreference.getInstance().putPasswordEntity(entity);
        }
        DemoCache.setAccount(param.getAccount());
        Preferences.saveUserAccount(param.getAccount());
        Preferences.saveUserToken(param.getToken());
        CurrentPreference.getInstance().setLoginResultEntity(runnable.entity);
        CurrentPreference.getInstance().saveToPreferences();
        // The server token from the login entity is stored encrypted under "token", separately
        // from the IM token saved above.
        PreferenceHelper.getInstance((MedicalApplication.getInstance())).putEncryptedString("token", runnable.entity.getToken());
        runnable.callback.presenter.view.setLoading(true);
    }

    @Override
    public void onFailed(int code) {
        // Codes 302 and 404 show the plain failure text, and any other code is appended to it. For
        // example, code 415 shows the same text followed by ": 415".
        if (code == 302 || code == 404) {
            Toast.makeText(runnable.callback.presenter.view.getContext(), "登录失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(runnable.callback.presenter.view.getContext(), "登录失败: " + code, Toast.LENGTH_SHORT).show();
        }
        runnable.callback.presenter.view.setLoading(false);
    }

    @Override
    public void onException(Throwable exception) {
        runnable.callback.presenter.view.setLoading(false);
        Toast.makeText(runnable.callback.presenter.view.getContext(), "登录异常", Toast.LENGTH_LONG).show();
    }
}
