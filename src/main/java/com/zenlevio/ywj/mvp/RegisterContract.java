/*
 * Presenter contract implemented by RegisterPresenter; setForm must come before register,
 * registerDoctor, loadPatients and loadProfile, which read the attached form.
 */
package com.zenlevio.ywj.mvp;

import com.zenlevio.ywj.mvp.view.ProfileView;

/**
 * form contract
 */
public interface RegisterContract {
    void setForm(ProfileView form);

    void loadProfile();

    public void register();

    void registerDoctor();

    void loadPatients();

    void sendSms(String regionId);

    void loadHospitals(String phone, String code);

    void loadDepartments(String hospitalId, String keyword);
}
