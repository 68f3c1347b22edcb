/*
 * Settings contract with an enabled toggle and getters for language, contact name, version,
 * channel and token.
 */
package com.zenlevio.ywj.mvp.view;

public interface SettingsView {
    void setEnabled(boolean enabled);
    String getLanguage();
    String getContactName();
    String getVersion();
    String getChannel();
    String getToken();
}
