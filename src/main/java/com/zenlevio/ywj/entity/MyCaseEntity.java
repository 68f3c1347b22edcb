/*
 * One page of cases, each row holding an id, the hospital, the department, the doctor and the
 * added time, all read only through getters.
 */
package com.zenlevio.ywj.entity;

public class MyCaseEntity extends PageEntity<MyCaseEntity.DataBean> {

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
