/*
 * A department with its id, name and a list of sub-departments, each a plain id and name pair. The
 * tree is two levels deep, since SubBean holds no list of its own.
 */
package com.zenlevio.ywj.entity;

import java.util.List;

public class AccompanyDepartmentEntity {
    private String id;
    private String name;
    private List<SubBean> subList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubBean> getSubList() {
        return subList;
    }

    public static class SubBean {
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
