/*
 * Response model holding the top-level fields, counters such as total, receTotal and pageCount as
 * ints, money amounts as strings, and the receiveHistory list whose RpItemModel rows carry a
 * nickname, activateTime, moneyYuan and the isBLuck int flag.
 */
package com.velnetor.neteaselib.wallet.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

/** One page of a red packet's detail. */
public class RpInfoModel extends BaseModel {
    public int hasLeft;
    public String username;
    public String avatar;
    public String content;
    public int type;
    public String grabMoney;
    public int isGroup;
    public int isSelf;
    public int total;
    public String totalMoney;
    public int receTotal;
    public String recTotalMoney;
    public String grabTimes;
    public int pageCount;
    public List<RpItemModel> receiveHistory;

    public static class RpItemModel {
        public String nickname;
        public String activateTime;
        public String moneyYuan;
        public int isBLuck;
    }
}
