package com.velnetor.neteaselib.rp.http.model;

import java.io.Serializable;

/** The card from step one of binding, handed to step two as extra "resultObj". */
public class SubmitCardResModel implements Serializable {
    public String realName;
    public String identityNo;
    public String bankName;
    public String bankCardNo;
    public String bankNo;
}
