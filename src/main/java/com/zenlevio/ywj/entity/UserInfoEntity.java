/*
 * Serializable profile of a user: ids, photo, login and real names, mobile, an int sex, a
 * membership record, and a hospital, department and title. Other models use it for doctors,
 * patients and askers, so a change here reaches all of them.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String imId;
    private String photo;
    private String loginName;
    private String realName;
    private String mobile;
    /**
     * sex is an int whose codes are not defined here; when never filled it reads 0.
     */
    private int sex;
    /**
     * userVip nests VipInfoBean, and every nested type is Serializable, which serializing the
     * whole user requires.
     */
    private UserVipBean userVip;
    private HospitalEntity hospital;
    private DepartmentEntity department;
    /**
     * hospital, department and title extend BaseModel, so they serialize with the user.
     */
    private DocTitleEntity title;

    public String getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public UserVipBean getUserVip() {
        return userVip;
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

    public static class UserVipBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * vipId is an int that reads 0 when unset; amountRmb and validate are strings.
         */
        private int vipId;
        private String amountRmb;
        private String validate;
        private VipInfoBean vipInfo;

        public int getVipId() {
            return vipId;
        }

        public String getAmountRmb() {
            return amountRmb;
        }

        public String getValidate() {
            return validate;
        }

        public VipInfoBean getVipInfo() {
            return vipInfo;
        }

        public static class VipInfoBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String remark;
            /**
             * The three discounts are strings, one each for accompany, video and audio, and
             * nothing here parses them.
             */
            private String accompanyDiscount;
            private String videoDiscount;
            private String audioDiscount;

            public String getRemark() {
                return remark;
            }

            public String getAccompanyDiscount() {
                return accompanyDiscount;
            }

            public String getVideoDiscount() {
                return videoDiscount;
            }

            public String getAudioDiscount() {
                return audioDiscount;
            }
        }
    }
}
