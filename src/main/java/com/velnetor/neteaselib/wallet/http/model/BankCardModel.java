/*
 * Plain holder of one bank card's five string fields, from bankName to bankNo.
 */
package com.velnetor.neteaselib.wallet.http.model;

public class BankCardModel {
    public String bankName;
    public String bankCardNoDesc;
    public String logo_url;
    public String bankCardNo;
    public String bankNo;
}
