package com.zenlevio.ywj.adapter;

import com.a.a.a.a.a_2;
import com.a.a.a.a.m;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.VIPHistoryEntity;

/**
 * Purchase history rows.
 */
public class VipHistoryAdapter extends a_2<VIPHistoryEntity.DataBean,m> {

    public VipHistoryAdapter() {
        super(R.layout.activity_viphistory_item);
    }

    @Override
    protected void a(m helper, VIPHistoryEntity.DataBean item) {
        helper.a(R.id.viphistory_item_typeName,item.getTypeName());
        // Keeps the first 10 characters; a shorter addTime throws StringIndexOutOfBoundsException.
        helper.a(R.id.viphistory_item_addTime,item.getAddTime().substring(0,10));
        helper.a(R.id.viphistory_item_realFeeRmb,item.getRealFeeRmb());

    }
}
