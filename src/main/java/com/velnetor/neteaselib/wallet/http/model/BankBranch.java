/*
 * Response model whose bankArea list holds Branch entries, each carrying only a bankname string.
 */
package com.velnetor.neteaselib.wallet.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

public class BankBranch extends BaseModel {
    public List<Branch> bankArea;

    public static class Branch {
        public String bankname;
    }
}
