/*
 * Detail of one case: hospital, department and doctor, a price string, the list of item names, the
 * user's info, the accompany date, the added time and a remark.
 */
package com.zenlevio.ywj.entity;

import java.util.List;

public class MyCaseDetailEntity {
    private HospitalEntity hospital;
    private DepartmentEntity department;
    /**
     * doctor and userInfo are both UserInfoEntity, so one type describes both people.
     */
    private UserInfoEntity doctor;
    private String rmb;
    private List<ItemsBean> items;
    private UserInfoEntity userInfo;
    private String accompanyDate;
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

    public String getRmb() {
        return rmb;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public String getAccompanyDate() {
        return accompanyDate;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Each item carries only a name; the items list stays null if it was never filled.
     */
    public static class ItemsBean {
        private String itemName;

        public String getItemName() {
            return itemName;
        }
    }
}
