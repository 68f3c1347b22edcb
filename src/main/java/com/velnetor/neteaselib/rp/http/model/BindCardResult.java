/*
 * The bindCard answer; isHasPwd is its only field beyond BaseModel.
 */
package com.velnetor.neteaselib.rp.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

public class BindCardResult extends BaseModel {
    public int isHasPwd;
}
