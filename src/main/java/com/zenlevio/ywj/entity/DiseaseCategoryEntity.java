/*
 * Serializable disease category holding its id, its name and a list of child categories. Each
 * child has its own id, pid, name and parentName.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;
import java.util.List;

public class DiseaseCategoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * The declared List type is not Serializable, so serializing works only if the list object at
     * run time is serializable.
     */
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String pid;
        private String name;
        private String parentName;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getParentName() {
            return parentName;
        }

        /**
         * parentName is the only settable field, which lets a caller copy a name in after loading.
         */
        public void setParentName(String parentName) {
            this.parentName = parentName;
        }
    }
}
