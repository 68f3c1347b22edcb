/*
 * When a VIP category is tapped, opens the pay dialog with that category's RMB price. It also
 * passes a VipPayListener that keeps the tapped position for use once a payment method is chosen.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.adapter.VipCategoryListener;
import com.zenlevio.ywj.util.PayUtils;

/**
 * vip会员类型点击
 */
class VipCategoryItemClickListener implements VipCategoryListener{
    final OpenVIPActivity activity;

    VipCategoryItemClickListener(OpenVIPActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCategoryClick(View view, final int position) {
        PayUtils.showPayDialog(activity, view, activity.categories.get(position).getOpenValueRmb(),
                new VipPayListener(this,position));
    }
}
