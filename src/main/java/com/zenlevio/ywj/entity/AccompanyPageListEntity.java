/*
 * One page of accompany orders: PageEntity gives the paging counts, and getData returns these
 * DataBean rows, each with its hospital, department, doctor, fee and score.
 */
package com.zenlevio.ywj.entity;

public class AccompanyPageListEntity extends PageEntity<AccompanyPageListEntity.DataBean> {

    public static class DataBean {
        private String id;
        /**
         * state and score are ints, so a value never filled reads as 0 rather than null.
         */
        private int state;
        private String addTime;
        private HospitalEntity hospital;
        private DepartmentEntity department;
        private UserInfoEntity doctor;
        /**
         * Both a numeric fee in a long and a price string are carried, and nothing here derives
         * one from the other.
         */
        private long realFee;
        private String rmb;
        private int score;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getAddTime() {
            return addTime;
        }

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

        public String getRmb() {
            return rmb;
        }

        public int getScore() {
            return score;
        }
    }
}
