package com.velnetor.neteaselib.wallet.bean;

/** The branch a withdrawal goes to. */
public class BranchBean {
    public String provinceId;
    public String timeStamp;
    public String bankId;
    public String cityId;
    public String unionBankNo;
}
