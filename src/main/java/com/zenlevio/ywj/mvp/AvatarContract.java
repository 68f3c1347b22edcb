/*
 * Presenter contract: setAvatarForm attaches the SettingsView that saveProfile reads, and sendCode
 * starts a request.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.SettingsView;

/**
 * form contract
 */
public interface AvatarContract {
    void setAvatarForm(SettingsView form);

    void sendCode();

    void saveProfile();
}
