/* Stand-in for the IM UI kit (not served): sign-in. A non-empty account and token sign in; an
 * empty account fails with 404 (no such account), an empty token with 302 (wrong password). */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    public static InvocationFuture<LoginInfo> doLogin(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        InvocationFuture<LoginInfo> future;
        if (TextUtils.isEmpty(loginInfo.getAccount())) {
            future = InvocationFuture.failed(404);
        } else if (TextUtils.isEmpty(loginInfo.getToken())) {
            future = InvocationFuture.failed(302);
        } else {
            NIMClient.account = loginInfo.getAccount();
            NIMClient.getService(AuthServiceObserver.class).notifyStatus(StatusCode.LOGINED);
            future = InvocationFuture.success(loginInfo);
        }
        future.setCallback(callback);
        return future;
    }
}
