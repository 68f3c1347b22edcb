package com.velnetor.neteaselib.wallet.bean;

/** The branch picked on the branch screen. */
public class SelectedBank {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String branchName;
}
