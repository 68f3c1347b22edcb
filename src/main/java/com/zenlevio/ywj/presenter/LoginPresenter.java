/*
 * Sends the view's phone and code to CommonApi2.login, and LoginCallback drives the rest of the
 * login. setView must be called before login.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.CommonApi2;
import com.zenlevio.ywj.mvp.view.ContextView;

public class LoginPresenter {
    ContextView view;

    public void setView(ContextView view) {
        this.view = view;
    }

    public void login() {
        CommonApi2.login(view.getPhone(), view.getCode(), new LoginCallback(this));
    }

}
