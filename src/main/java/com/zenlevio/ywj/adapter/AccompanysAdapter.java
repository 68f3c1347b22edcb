/*
 * Binds accompany service entries into rows whose two buttons depend on the tab the adapter was
 * built for, not on the entry itself. Each row also shows the service time, the hospital name as
 * the place, and the fee converted from fen to yuan with two decimals. Both buttons are registered
 * as child click targets for the host's item-child click listener.
 */
package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.AccompanyPageListEntity;

import java.math.BigDecimal;

/**
 * 陪诊的适配器
 */
public class AccompanysAdapter extends BaseQuickAdapter<AccompanyPageListEntity.DataBean,BaseViewHolder>  {
    /** The list's tab (0 to confirm, 1 confirmed, 2 in service, 3 done): it sets the buttons. */
    private final int tab;

    /**
     * The tab is fixed for the life of the adapter, so each tab's list needs its own instance.
     */
    public AccompanysAdapter(int tab) {
            super(R.layout.fragment_accompanys_content);
            this.tab = tab;
        }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyPageListEntity.DataBean item) {
        // Only tabs 0, 1 and 2 get buttons; the done tab takes the final branch.
        if (tab==0){
            helper.setGone(R.id.accompanys_item_left, true);
            helper.setGone(R.id.accompanys_item_right, true);

            helper.setText(R.id.accompanys_item_left, "接单");
            helper.setText(R.id.accompanys_item_right, "拒绝");
        }else if (1==tab){
            helper.setGone(R.id.accompanys_item_left, false);
            helper.setGone(R.id.accompanys_item_right, true);

            helper.setText(R.id.accompanys_item_right, "开始");
        }else if (2==tab){
            helper.setGone(R.id.accompanys_item_left, true);
            helper.setGone(R.id.accompanys_item_right, true);

            helper.setText(R.id.accompanys_item_left, "编辑病例");
            helper.setText(R.id.accompanys_item_right, "完成");
        }else {
            helper.setGone(R.id.accompanys_item_left, false);
            helper.setGone(R.id.accompanys_item_right, false);
        }

        helper.setText(R.id.accompanys_item_time, "服务时间："+item.getAddTime());
        // A missing hospital leaves the place text after its label empty.
        helper.setText(R.id.accompanys_item_place, "服务地点："+(item.getHospital() != null?item.getHospital().getName():""));
        //getRealFee() 单位是分
        BigDecimal bigDecimal =  new BigDecimal(item.getRealFee());
        // Division by 100 always terminates, so divide without a rounding mode cannot throw. For
        // example, 12345 fen gives 123.45 and 5 fen gives 0.05.
        BigDecimal divide = bigDecimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        helper.setText(R.id.accompanys_item_price, "项目价格："+divide + " 元");
        helper.addOnClickListener(R.id.accompanys_item_left);
        helper.addOnClickListener(R.id.accompanys_item_right);
    }

}
