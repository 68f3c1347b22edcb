package com.zenlevio.ywj.entity;

import java.util.List;

public class MyCaseEntity {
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

    public static class DataBean {
        private String id;
        private HospitalEntity hospital;
        private DepartmentEntity department;
        private UserInfoEntity doctor;
        private String addTime;

        public String getId() {
            return id;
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

        public String getAddTime() {
            return addTime;
        }
    }
}
