/*
 * One page of doctors. Each DataBean holds the doctor's ids, name, title, hospital, department,
 * score, skills text, introduction, three price strings and a photo.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

/**
 * PageEntity does not implement Serializable, so the page itself is not serializable; only each
 * DataBean row is.
 */
public class DocsEntity extends PageEntity<DocsEntity.DataBean> {

    /**
     * The row serializes as a whole because its nested title, hospital and department types extend
     * BaseModel, which is Serializable.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        /**
         * id, userId and imId are separate strings, and nothing here derives one from another.
         */
        private String userId;
        private String imId;
        private String realName;
        private DocTitleEntity title;
        private HospitalEntity hospital;
        private DepartmentEntity department;
        private String score;
        private String goodAt;
        private String introduce;
        /**
         * rmb, audioRmb and videoRmb are three independent price strings; score is also a String
         * here, not a number.
         */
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
