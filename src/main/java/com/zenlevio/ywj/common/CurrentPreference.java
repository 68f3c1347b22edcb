/*
 * Holds the signed-in user's state in one eagerly created, process-wide instance: the login
 * result, the user info, and saved password entries keyed by login name. saveToPreferences writes
 * the two objects as encrypted Gson JSON under profile_info and user_info and the map under
 * user_password. loadFromPreferences reads them back and also loads the has_push flag. Getters
 * return the live objects, so changes made through them reach storage only on the next save.
 */
package com.zenlevio.ywj.common;

import android.text.TextUtils;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.PasswordEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.util.GsonProvider;
import com.zenlevio.ywj.util.PreferenceHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Current user preferences
 *
 */
public class CurrentPreference extends BaseModel {
    // profile and user information
    private LoginResultEntity loginResultEntity;

    //user data
    private UserInfoEntity userInfoEntity;

    //password list
    private Map<String, PasswordEntity> passwordEntityMap;

    //singleton
    private static final CurrentPreference INSTANCE = new CurrentPreference();
    /**
     * Starts with empty entities and an empty map so the getters return non-null values before any
     * load; LinkedHashMap keeps entries in insertion order.
     */
    private CurrentPreference() {
        isPush = false;
        loginResultEntity = new LoginResultEntity();
        userInfoEntity = new UserInfoEntity();
        passwordEntityMap = new LinkedHashMap<>();
    }

    public static CurrentPreference getInstance() {
        return INSTANCE;
    }


    public LoginResultEntity getLoginResultEntity() {
        return loginResultEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    private boolean isPush;


    public void setLoginResultEntity(LoginResultEntity loginResultEntity) {
        this.loginResultEntity = loginResultEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public Map<String, PasswordEntity> getPasswordEntityMap() {
        return passwordEntityMap;
    }

    /**
     * Keyed by getLoginName: adding an entry whose login name is already present replaces the old
     * one but keeps its original position in the map.
     */
    public void putPasswordEntity(PasswordEntity entity) {
        passwordEntityMap.put(entity.getLoginName(), entity);
    }

    /**
     * Null objects are skipped, and when the map is empty nothing is written under user_password,
     * so any previously stored map remains.
     */
    public void saveToPreferences() {
        if (loginResultEntity != null) {
            PreferenceHelper.getInstance(MedicalApplication.getInstance()).putEncryptedString(
                    "profile_info",
                    GsonProvider.getGson().toJson(loginResultEntity));
        }

        if (userInfoEntity != null) {
            PreferenceHelper.getInstance(MedicalApplication.getInstance()).putEncryptedString(
                    "user_info",
                    GsonProvider.getGson().toJson(userInfoEntity));
        }

        if (passwordEntityMap.size() > 0) {
            PreferenceHelper.getInstance(MedicalApplication.getInstance()).putMap(
                    "user_password",
                    passwordEntityMap
            );
        }
    }

    /**
     * An empty or missing stored string leaves the current object unchanged; after a fresh
     * install, for example, the constructor's empty entities stay in place.
     */
    public void loadFromPreferences() {
        String profileInfo = PreferenceHelper.getInstance(MedicalApplication.getInstance()).getEncryptedString(
                "profile_info", "");
        if (!TextUtils.isEmpty(profileInfo)) {
            loginResultEntity = GsonProvider.getGson().fromJson(profileInfo, LoginResultEntity.class);
        }

        String userInfo = PreferenceHelper.getInstance(MedicalApplication.getInstance()).getEncryptedString(
                "user_info", "");
        if (!TextUtils.isEmpty(userInfo)) {
            userInfoEntity = GsonProvider.getGson().fromJson(userInfo, UserInfoEntity.class);
        }

        // Unlike the two strings above, the map is replaced by whatever getMap returns, with no
        // emptiness check.
        passwordEntityMap = PreferenceHelper.getInstance(MedicalApplication.getInstance()).getMap(
                "user_password",
                PasswordEntity.class
        );

        isPush = PreferenceHelper.getInstance(MedicalApplication.getInstance()).getBoolean("has_push", false);
    }
}
