/*
 * Named department group holding a list of sub-departments with id and name; the group itself has
 * only a name and no id.
 */
package com.zenlevio.ywj.entity;

import java.util.List;

public class TwoLevelDepartmentEntity {
    private String name;
    private List<SubListBean> subList;

    public String getName() {
        return name;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    public static class SubListBean {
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
