/*
 * Serializable product with an id, a name and a price string; every field is a String, so the
 * whole object serializes.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class AccompanyProductItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String rmb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRmb() {
        return rmb;
    }
}
