/*
 * Binds each case record to an activity_mycase_item row, showing hospital, department, doctor name
 * and add time. It also registers the whole row layout for child clicks.
 */
package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.MyCaseEntity.DataBean;

public class MyCaseAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
    public MyCaseAdapter() {
        super(R.layout.activity_mycase_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        // A missing hospital, department or doctor shows "-" instead of throwing. addTime is shown
        // as given.
        helper.setText(R.id.case_item_hospital, item.getHospital() != null ? item.getHospital().getName() : "-")
                .setText(R.id.case_item_department, item.getDepartment() != null ? item.getDepartment().getName() : "-")
                .setText(R.id.case_item_name, item.getDoctor() != null ? item.getDoctor().getRealName() : "-")
                .setText(R.id.case_item_time, item.getAddTime());
        helper.addOnClickListener(R.id.case_item_layout);
    }
}
