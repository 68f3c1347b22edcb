/*
 * Presenter for the registration form that turns form values into API calls. register and
 * registerDoctor build a parameter map from the form and post it, with results coming back through
 * onSaveResult. loadPatients and loadProfile upload the same getBalance value with different
 * listeners, so progress and result land in different form fields. sendSms, loadHospitals and
 * loadDepartments do not touch the form; their results are posted on EventBus.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.CommonApi;
import com.zenlevio.ywj.api.CommonApi2;
import com.zenlevio.ywj.mvp.RegisterContract;
import com.zenlevio.ywj.mvp.view.ProfileView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册表单
 *
 */
public class RegisterPresenter implements RegisterContract {
    ProfileView form;

    @Override
    public void setForm(ProfileView form) {
        this.form = form;
    }

    @Override
    public void register() {
        // Keys come from getters with other names, e.g. mobile from getGender and code from
        // getBirthday; registerDoctor reuses five of these same pairs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", form.getGender());
        params.put("code", form.getBirthday());
        params.put("regionId", form.getAddress());
        params.put("promoterId", form.getIntro());
        params.put("password", form.getRegion());
        params.put("sex", form.getNickname());
        params.put("realName", form.getAvatar());

        CommonApi2.registerPatient(params, new RegisterCallback(this));
    }

    @Override
    public void registerDoctor() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", form.getGender());
        params.put("code", form.getBirthday());
        params.put("number", form.getTag());
        params.put("hospitalId", form.getEmail());
        params.put("departmentId", form.getJob());
        params.put("titleId", form.getCompany());
        params.put("certificate", form.getScore());
        params.put("photo", form.getLevel());
        params.put("password", form.getRegion());
        params.put("sex", form.getNickname());
        params.put("realName", form.getAvatar());

        CommonApi2.registerDoctor(params, new RegisterDoctorCallback(this));
    }

    @Override
    public void loadPatients() {
        // Progress goes to showGender via AvatarProgressListener and the outcome to showAvatar via
        // SmsSendCallback.
        CommonApi2.uploadImage(
                form.getBalance(),
                new AvatarProgressListener(this),
                new SmsSendCallback(this));
    }

    @Override
    public void sendSms(String types) {
        // SexListCallback parses only type codes "2" and "7"; any other code produces no event on
        // success.
        CommonApi.getDict(types, new SexListCallback(this, types));
    }

    @Override
    public void loadHospitals(String keyword, String regionId) {
        CommonApi2.listHospitals(keyword, regionId, new HospitalListCallback(this));
    }

    @Override
    public void loadDepartments(String keyword, String hospitalId) {
        CommonApi2.listDepartments(keyword, hospitalId, new DepartmentListCallback2(this));
    }

    @Override
    public void loadProfile() {
        // Progress shows through showNickname and the outcome through showName.
        CommonApi2.uploadImage(
                form.getBalance(),
                new UploadProgressListener(this),
                new UploadPhotoCallback(this));
    }
}
