/*
 * Handles the user-info reload that PayUtils.pay starts after a member payment. On success it
 * stores the UserInfoEntity in CurrentPreference and saves it to preferences. On failure it only
 * logs the code and message.
 */
package com.zenlevio.ywj.util;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.UserInfoEntity;

final class UserInfoCallback extends ApiCallback {
    @Override
    public void onCompleted(Object content) {
        UserInfoEntity info = (UserInfoEntity) content;
        saveUserInfo(info);
    }

    public void saveUserInfo(UserInfoEntity info) {
        CurrentPreference.getInstance().setUserInfoEntity(info);
        //保存至首选项
        CurrentPreference.getInstance().saveToPreferences();
        Logger.info("PayUtils", "userInfoEntity: 个人信息获取成功");
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.info("PayUtils", "userInfoEntity: " + "个人信息获取失败" + code + "  msg = " + msg);
    }
}
