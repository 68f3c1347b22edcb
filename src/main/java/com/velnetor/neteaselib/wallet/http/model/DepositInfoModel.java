/*
 * Response model carrying accountList of BankCardModel cards, the isSetPwd int flag, amounts such
 * as balance and charge kept as strings, and provinceList of ProvinceModel.
 */
package com.velnetor.neteaselib.wallet.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

public class DepositInfoModel extends BaseModel {
    public List<BankCardModel> accountList;
    public int isSetPwd;
    public String redeemDesc;
    public String charge;
    public String balance;
    public String maxRedeemMoney;
    public List<ProvinceModel> provinceList;
}
