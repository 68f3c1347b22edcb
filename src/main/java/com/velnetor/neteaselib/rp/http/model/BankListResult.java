/*
 * The bankList answer: a list of banks, each with a name and a logo_url.
 */
package com.velnetor.neteaselib.rp.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

public class BankListResult extends BaseModel {
    public List<BankInfo> bankList;

    public static class BankInfo {
        public String bankname;
        public String logo_url;
    }
}
