/*
 * Serializable pair of login name and password; unlike most models here both fields have setters,
 * so a caller can build one before use.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class PasswordEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
