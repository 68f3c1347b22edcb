/*
 * Detail of one question: the asker's id and info, the last time, title, body, view and reply
 * counts, and the list of replies. Each reply holds its author, time and text. The author is a
 * nested bean with a name, an int role, a hospital, a department and a title rather than a
 * UserInfoEntity.
 */
package com.zenlevio.ywj.entity;

import java.util.List;

public class InterlocutionInfoEntity {
    private String userId;
    private UserInfoEntity userInfo;
    private String lastTime;
    private String title;
    private String content;
    private int viewCount;
    /**
     * replyCount is its own int and is not computed from replies, so the two can disagree; the
     * list's size tells how many replies are present.
     */
    private int replyCount;
    private List<RepliesBean> replies;

    public String getUserId() {
        return userId;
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

    public String getContent() {
        return content;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<RepliesBean> getReplies() {
        return replies;
    }

    public static class RepliesBean {
        /**
         * Reply authors use RepliesUserInfoBean instead of UserInfoEntity, so they carry no id,
         * photo or mobile.
         */
        private RepliesUserInfoBean userInfo;
        private String replyTime;
        private String content;

        public RepliesUserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getContent() {
            return content;
        }

        public static class RepliesUserInfoBean {
            private String realName;
            private int role;
            private HospitalEntity hospital;
            private DepartmentEntity department;
            private DocTitleEntity title;

            public String getRealName() {
                return realName;
            }

            public int getRole() {
                return role;
            }

            public HospitalEntity getHospital() {
                return hospital;
            }

            public DepartmentEntity getDepartment() {
                return department;
            }

            public DocTitleEntity getTitle() {
                return title;
            }
        }
    }
}
