/*
 * One page of questions: each row has an id, the asker's UserInfoEntity, the last time, a title,
 * view and reply counts, and a disease given as id and name.
 */
package com.zenlevio.ywj.entity;

public class InterlocutionEntity extends PageEntity<InterlocutionEntity.DataBean> {

    public static class DataBean {
        private String id;
        private UserInfoEntity userInfo;
        private String lastTime;
        private String title;
        private int viewCount;
        private int replyCount;
        /**
         * data reuses the disease row type of DiseaseItemEntity, so only an id and a name come
         * with each question.
         */
        private DiseaseItemEntity.DataBean data;

        public String getId() {
            return id;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getTitle() {
            return title;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public DiseaseItemEntity.DataBean getData() {
            return data;
        }
    }
}
