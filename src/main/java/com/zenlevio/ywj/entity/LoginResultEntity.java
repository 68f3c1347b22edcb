/*
 * Serializable result of logging in: a token, an int role, login and real names, userId and id,
 * and the imId and imToken strings.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class LoginResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * ServiceFragment reads role to pick its entries: 1 is patient, 2 doctor, 3 accompanist, and 0
     * when never filled.
     */
    private int role;
    private String realName;
    private String loginName;
    private String userId;
    private String id;
    private String imId;
    private String imToken;

    public String getToken() {
        return token;
    }

    public int getRole() {
        return role;
    }

    public String getRealName() {
        return realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }
}
