/*
 * Builds the right-swipe menu for each consultation row. Every row gets a red invite item 60dp
 * wide. Rows of view type 1 also get a green "complete consultation" item 80dp wide, added before
 * the invite item. The order of adding sets the menu positions.
 * ConsultationSwipeMenuItemClickListener relies on those positions to tell the two actions apart.
 */
package com.zenlevio.ywj.activity;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.zenlevio.ywj.util.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

/**
 * 右滑菜单
 */
class ConsultationSwipeMenuCreator implements SwipeMenuCreator {
    final OnlineConsultationActivity activity;

    ConsultationSwipeMenuCreator(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        //右菜单
        SwipeMenuItem inviteItem = new SwipeMenuItem(activity)
                .setText("邀请")
                .setBackgroundColor(Color.RED)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
                .setWidth((int) DensityUtils.dipToPx(60))
                .setTextColor(Color.WHITE);
        // Only view type 1 gets the complete action, and the adapter decides which rows have that
        // type.
        if (viewType == 1) {
            SwipeMenuItem completeItem = new SwipeMenuItem(activity)
                    .setText("完成会诊")
                    .setBackgroundColor(Color.GREEN)
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
                    .setWidth((int) DensityUtils.dipToPx(80))
                    .setTextColor(Color.BLACK);
            rightMenu.addMenuItem(completeItem);
        }
        // Because the invite item is added last, it sits at menu position 1 on type 1 rows and at
        // position 0 on all other rows.
        rightMenu.addMenuItem(inviteItem);
    }
}
