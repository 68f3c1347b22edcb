package com.zenlevio.ywj.entity;

import java.io.Serializable;
import java.util.List;

public class WebTrerapyEntity {
    private int currentPage;
    private int allPage;
    private int pageSize;
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getAllPage() {
        return allPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private int state;
        private String rmb;
        private int bizType;
        private String record;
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
