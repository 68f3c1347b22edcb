/*
 * One page of sessions; each Serializable DataBean has an id, an int state, a price string, an int
 * bizType, a record, the added time, an int scoreFlag, and the doctor and the patient.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class WebTrerapyEntity extends PageEntity<WebTrerapyEntity.DataBean> {

    /**
     * Rows serialize because doctor and patient are UserInfoEntity, which is itself Serializable;
     * the page does not, as PageEntity is not Serializable.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private int state;
        private String rmb;
        private int bizType;
        private String record;
        private String addTime;
        /**
         * state, bizType and scoreFlag are ints whose codes are not defined here.
         */
        private int scoreFlag;
        private UserInfoEntity doctor;
        private UserInfoEntity patient;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public String getRmb() {
            return rmb;
        }

        public int getBizType() {
            return bizType;
        }

        public String getRecord() {
            return record;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getScoreFlag() {
            return scoreFlag;
        }

        public UserInfoEntity getDoctor() {
            return doctor;
        }

        public UserInfoEntity getPatient() {
            return patient;
        }
    }
}
