/*
 * Plain holder of one trade's string fields; TradeDetailActivity.start takes the same set minus
 * dateMonth and name.
 */
package com.velnetor.neteaselib.wallet.http.model;

/** One trade; opType "in" is money received. */
public class TradeItemDetail {
    public String dateMonth;
    public String name;
    public String opTime;
    public String opType;
    public String moneyYuan;
    public String tradeName;
    public String orderNo;
    public String transferType;
    public String charge;
    public String remark;
    public String bankName;
    public String bankCardNo;
    public String payTypeDesc;
}
