/*
 * Callbacks for showing a DocsView profile, status or code-sent messages with a code, an error
 * text, and the registration outcome.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.DocsView;

public interface RegisterView {
    void showProfile(DocsView form);

    void showMessage(String code, String message);

    void showCodeSent(String code, String message);

    void showError(String message);

    void showRegisterResult(String success, String message, String title, String logo);
}
