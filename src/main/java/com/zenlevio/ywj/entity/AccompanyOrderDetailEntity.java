/*
 * Full record of one accompany order: the hospital, department and doctor it names, the patient,
 * the date and place, contact details, the added time and a remark. Every field is read only
 * through getters.
 */
package com.zenlevio.ywj.entity;

public class AccompanyOrderDetailEntity {
    private HospitalEntity hospital;
    private DepartmentEntity department;
    private UserInfoEntity doctor;
    /**
     * The fee is a whole number in a long, unlike the price strings other order models carry; a
     * value never filled reads as 0.
     */
    private long realFee;
    private String patientName;
    private String accompanyDate;
    private String accompanyAddress;
    private String contact;
    private String mobile;
    private String address;
    private String addTime;
    private String remark;

    public HospitalEntity getHospital() {
        return hospital;
    }

    public DepartmentEntity getDepartment() {
        return department;
    }

    public UserInfoEntity getDoctor() {
        return doctor;
    }

    public long getRealFee() {
        return realFee;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getAccompanyDate() {
        return accompanyDate;
    }

    public String getAccompanyAddress() {
        return accompanyAddress;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getRemark() {
        return remark;
    }
}
