/*
 * Presenter for a SettingsView form: sendCode asks CommonApi for dictionary type "2" with a
 * SexListCallback2, and saveProfile sends the form's values through MineApi.saveContact.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.CommonApi;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.AvatarContract;
import com.zenlevio.ywj.mvp.view.SettingsView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户资料
 *
 */
public class AvatarPresenter implements AvatarContract {
    SettingsView form;

    @Override
    public void setAvatarForm(SettingsView form) {
        this.form = form;
    }

    @Override
    public void sendCode() {
        String result = "2";
        CommonApi.getDict(result, new SexListCallback2(this));
    }

    @Override
    public void saveProfile() {
        // Each request key is filled from a getter with a different name, such as mobile from
        // getChannel, so this mapping is what ties form fields to request keys.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", form.getChannel());
        params.put("id", form.getLanguage());
        params.put("name", form.getContactName());
        params.put("idCard", form.getToken());
        params.put("sex", form.getVersion());

        MineApi.saveContact(params, new ReportSuccessCallback(this));
    }
}
