package com.zenlevio.ywj.mvp.view;

/**
 * The accompany order form that AccompanyPresenter reads and answers.
 */
public interface AccompanyForm extends ContextProvider {
    String getHospitalId();
    String getDepartmentId();
    String getDoctorId();
    String getContact();
    String getMobile();
    String getAddress();
    String getAccompanyDate();
    String getAccompanyAddress();
    boolean isRegister();
    String getPatientName();
    String getPatientIdcard();
    String getRemark();
    /** The picked accompany items' ids, comma-separated; empty when none is picked. */
    String getItems();
    int getPayType();
    void showMessage(String value);
}
