/*
 * Serializable real name and user id; the fixed serialVersionUID keeps stored copies readable
 * while the fields stay the same.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class AccompanyOrderUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String realName;
    private String userId;

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }
}
