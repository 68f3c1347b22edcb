/*
 * Response model holding a pageCount and the details list of TradeItemDetail trades.
 */
package com.velnetor.neteaselib.wallet.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

public class TradeHistoryModel extends BaseModel {
    public int pageCount;
    public List<TradeItemDetail> details;
}
