package com.velnetor.neteaselib.base.model;

import java.io.Serializable;

/** Every answer's status: respstat "0000" is success, any other code a refusal told in respmsg. */
public class BaseModel implements Serializable {
    public static final String SUCCESS = "0000";
    public String respstat;
    public String respmsg;

    public boolean isSuccess() {
        return SUCCESS.equals(respstat);
    }
}
