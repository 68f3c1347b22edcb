/*
 * Profile screen contract built on ContextProvider. Its show methods display the name, avatar,
 * nickname and gender, and onSaveResult reports saves. Its getters read back each profile field.
 */
package com.zenlevio.ywj.mvp.view;

public interface ProfileView extends ContextProvider {
    void showName(String name);
    void onSaveResult(boolean success, String message);
    void showAvatar(String avatar);

    void showNickname(String nickname);

    String getNickname();

    void showGender(String gender);

    String getAvatar();
    String getGender();
    String getBirthday();
    String getRegion();
    String getAddress();
    String getEmail();
    String getJob();
    String getCompany();
    String getIntro();
    String getTag();
    String getLevel();
    String getScore();
    String getBalance();
}
