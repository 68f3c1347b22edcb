/*
 * Binds accompany order entries into rows of the patient order list. For each row, convert uses
 * the order's state to choose which of three buttons (left, middle, right) are shown and what they
 * say. It then fills in hospital, department, doctor and time, and registers the three buttons as
 * child click targets so the host's item-child click listener learns which one was tapped. The
 * same button ids carry different labels in different states, so a click handler must also read
 * the state to know the action.
 */
package com.zenlevio.ywj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.entity.AccompanyPageListEntity;

/**
 * 陪诊订单的适配器
 */
public class AccompanyOrderListAdapter extends BaseQuickAdapter<AccompanyPageListEntity.DataBean,BaseViewHolder> {
    public AccompanyOrderListAdapter( ) {
        super(R.layout.fragment_accompanyorderlist_patient_content);
    }

    /**
     * Rows are recycled, so each state branch sets the visibility of all three buttons. A state
     * outside 0 to 5 sets none of them and keeps whatever the recycled row showed last. In this
     * library, setGone with true makes a view visible and with false removes it from layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, AccompanyPageListEntity.DataBean item) {
        //陪诊订单的状态设置
        if (item.getState()==0){//待支付
            // State 0 shows the left and right buttons and hides the middle one, so only those two
            // need labels.
            helper.setGone(R.id.accompany_orderlist_paitent_left, true);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, false);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_left, "支付");
            helper.setText(R.id.accompany_orderlist_paitent_right, "删除");
        }else if (1==item.getState()){
            // State 1 shows all three buttons, so all three labels are rewritten to replace any
            // text left by a recycled row.
            helper.setGone(R.id.accompany_orderlist_paitent_left, true);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, true);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_left, "陪护信息");
            helper.setText(R.id.accompany_orderlist_paitent_middle, "开始");
            helper.setText(R.id.accompany_orderlist_paitent_right,"申请退款");
        }else if (2==item.getState()){
            // States 2, 3 and 4 hide the left and middle buttons. Any label set on a hidden
            // button, as state 4 does on the left one, is never seen.
            helper.setGone(R.id.accompany_orderlist_paitent_left, false);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, false);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_right, "取消退款");
        }else if (3==item.getState()){
            helper.setGone(R.id.accompany_orderlist_paitent_left, false);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, false);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_right, "删除");

        }else if (4==item.getState()) {//服务中
            helper.setGone(R.id.accompany_orderlist_paitent_left, false);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, false);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_left,"开始");
            helper.setText(R.id.accompany_orderlist_paitent_right, "完成");
        }else if (5==item.getState()){//已完成
            helper.setGone(R.id.accompany_orderlist_paitent_left, true);
            helper.setGone(R.id.accompany_orderlist_paitent_middle, true);
            helper.setGone(R.id.accompany_orderlist_paitent_right, true);

            helper.setText(R.id.accompany_orderlist_paitent_left, "查看病例");
            helper.setText(R.id.accompany_orderlist_paitent_middle, "评价");
            helper.setText(R.id.accompany_orderlist_paitent_right, "删除");

            // The middle button set visible just above stays visible only for a score of zero or
            // less. For example, a score of 4 hides it.
            if (item.getScore()<=0){//未评论;
               helper.setGone(R.id.accompany_orderlist_paitent_middle, true);
            }else {//已评论
               helper.setGone(R.id.accompany_orderlist_paitent_middle, false);
            }
        }

        // A missing hospital, department or doctor shows "-" instead of failing on a null entity.
        helper.setText(R.id.accompany_orderlist_paitent_hospital, item.getHospital()!=null?item.getHospital().getName():"-");
        helper.setText(R.id.accompany_orderlist_paitent_department, item.getDepartment()!=null?item.getDepartment().getName():"-");
        helper.setText(R.id.accompany_orderlist_paitent_doctor, item.getDoctor()!=null?item.getDoctor().getRealName():"-");
        helper.setText(R.id.accompany_orderlist_paitent_time,item.getAddTime());
        // Registering the buttons as child click targets sends taps to the adapter's item-child
        // click listener rather than the whole-row listener.
        helper.addOnClickListener(R.id.accompany_orderlist_paitent_left);
        helper.addOnClickListener(R.id.accompany_orderlist_paitent_middle);
        helper.addOnClickListener(R.id.accompany_orderlist_paitent_right);
    }
}
