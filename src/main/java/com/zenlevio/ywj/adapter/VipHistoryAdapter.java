/*
 * Binds membership purchase history entries to rows showing type name, add time and fee.
 */
package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.VIPHistoryEntity;

public class VipHistoryAdapter extends BaseQuickAdapter<VIPHistoryEntity.DataBean,BaseViewHolder> {

    public VipHistoryAdapter() {
        super(R.layout.activity_viphistory_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPHistoryEntity.DataBean item) {
        helper.setText(R.id.viphistory_item_typeName,item.getTypeName());
        // Keeps the first ten characters of the time text; a value shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        helper.setText(R.id.viphistory_item_addTime,item.getAddTime().substring(0,10));
        helper.setText(R.id.viphistory_item_realFeeRmb,item.getRealFeeRmb());

    }
}
