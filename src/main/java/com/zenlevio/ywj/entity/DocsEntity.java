package com.zenlevio.ywj.entity;

import java.io.Serializable;
import java.util.List;

public class DocsEntity {
    private int currentPage;
    private int allPage;
    private int pageSize;
    private int total;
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

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String userId;
        private String imId;
        private String realName;
        private DocTitleEntity title;
        private HospitalEntity hospital;
        private DepartmentEntity department;
        private String score;
        private String goodAt;
        private String introduce;
        private String rmb;
        private String audioRmb;
        private String videoRmb;
        private String photo;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getImId() {
            return imId;
        }

        public String getRealName() {
            return realName;
        }

        public DocTitleEntity getTitle() {
            return title;
        }

        public HospitalEntity getHospital() {
            return hospital;
        }

        public DepartmentEntity getDepartment() {
            return department;
        }

        public String getScore() {
            return score;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getRmb() {
            return rmb;
        }

        public String getAudioRmb() {
            return audioRmb;
        }

        public String getVideoRmb() {
            return videoRmb;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
