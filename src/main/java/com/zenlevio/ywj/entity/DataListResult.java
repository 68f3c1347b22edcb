/*
 * Serializable record of an id, a name and an address.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class DataListResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * address has no setter, unlike id and name, so a caller that builds one by hand can set only
     * those two.
     */
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }
}
