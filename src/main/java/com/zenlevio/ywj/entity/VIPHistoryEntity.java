/*
 * One page of membership history, read through PageEntity.getData; each row holds a type name, the
 * added time and a paid amount string.
 */
package com.zenlevio.ywj.entity;

public class VIPHistoryEntity extends PageEntity<VIPHistoryEntity.DataBean> {

    public static class DataBean {
        private String typeName;
        private String addTime;
        private String realFeeRmb;

        public String getTypeName() {
            return typeName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getRealFeeRmb() {
            return realFeeRmb;
        }
    }
}
