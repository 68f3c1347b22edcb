/*
 * Serializable contact with id, name, mobile and ID card strings, plus an int sex.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class ContactsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String mobile;
    private String idCard;
    /**
     * sex is an int whose codes are not defined here; when never filled it reads 0.
     */
    private int sex;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getSex() {
        return sex;
    }
}
