/*
 * The answer to both verify-code requests, carrying trade_id and mobileToken.
 */
package com.velnetor.neteaselib.rp.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

public class SendCodeResult extends BaseModel {
    public String trade_id;
    public String mobileToken;
}
