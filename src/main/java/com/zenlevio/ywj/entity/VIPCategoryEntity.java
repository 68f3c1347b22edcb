/*
 * Membership category with an int id, unlike the string ids elsewhere, plus a name, an opening
 * price string and a remark.
 */
package com.zenlevio.ywj.entity;

public class VIPCategoryEntity {
    private int id;
    private String name;
    private String openValueRmb;
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpenValueRmb() {
        return openValueRmb;
    }

    public String getRemark() {
        return remark;
    }
}
