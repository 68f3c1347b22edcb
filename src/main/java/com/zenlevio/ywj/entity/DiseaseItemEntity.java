/*
 * One page of diseases as id and name rows; WikiListAdapter binds the name of each row.
 */
package com.zenlevio.ywj.entity;

public class DiseaseItemEntity extends PageEntity<DiseaseItemEntity.DataBean> {

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
