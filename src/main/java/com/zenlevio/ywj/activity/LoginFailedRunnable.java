/*
 * Reports a failed login with a toast and sets an error on the username field asking for a valid
 * phone number.
 */
package com.zenlevio.ywj.activity;

class LoginFailedRunnable implements Runnable {

    final LoginActivity activity;

    public void run() {
        activity.showShortToast("登录失败");
        activity.usernameInput.setError("输入正确手机号");
    }

    LoginFailedRunnable(LoginActivity loginactivity) {
        activity = loginactivity;
    }
}
