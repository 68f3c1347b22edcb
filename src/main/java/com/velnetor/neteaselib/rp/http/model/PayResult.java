/*
 * The payEnvelope answer; every field it adds beyond BaseModel is a string.
 */
package com.velnetor.neteaselib.rp.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

public class PayResult extends BaseModel {
    public String hasCompInfo;
    public String realName;
    public String paramStr;
    public String token_id;
    public String limitMoney;
}
