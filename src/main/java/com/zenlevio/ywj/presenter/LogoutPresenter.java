package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.mvp.view.EmptyView;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class LogoutPresenter {
    private EmptyView view;

    public void setView(EmptyView view) {
        this.view = view;
    }

    /**
     * Clears the stored token, profile and user info and resets the in-memory login and user to blank
     * entities, not null. Then it ends the IM session.
     */
    public void logout2(){
        PreferenceHelper.getInstance((MedicalApplication.getInstance())).remove("token");
        PreferenceHelper.getInstance((MedicalApplication.getInstance())).remove("profile_info");
        PreferenceHelper.getInstance((MedicalApplication.getInstance())).remove("user_info");
        CurrentPreference.getInstance().setLoginResultEntity(new LoginResultEntity());
        CurrentPreference.getInstance().setUserInfoEntity(new UserInfoEntity());
        // The IM logout runs after local state is cleared.
        NIMClient.getService(AuthService.class).logout();
        LogoutHelper.logout();
    }

}
