/*
 * Applies a fetched accompany item on the UI thread. A non-null item becomes the activity's
 * orderItem, and its price and name are shown.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.AccompanyAddOrderNewItem;

class OrderItemUpdateTask implements Runnable {

    final OrderCreateCallback owner;

    final AccompanyAddOrderNewItem item;

    OrderItemUpdateTask(OrderCreateCallback owner,
                        AccompanyAddOrderNewItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        // A null result is treated like a failed request: the item text becomes a retry prompt
        // wired to RetryItemClickListener.
        if (item != null) {
            owner.owner.orderItem = item;
            // Clearing the listener keeps a leftover retry handler from re-requesting after a
            // success.
            owner.owner.itemContentText.setOnClickListener(null);
            owner.owner.helpPriceText.setText("项目总费用：￥"
                    + item.getRmb());
            owner.owner.itemContentText.setText(
                    item.getName());
        } else {
            owner.owner.itemContentText
                    .setText("陪诊项目获取失败，点击重新获取");
            owner.owner.itemContentText
                    .setOnClickListener(new RetryItemClickListener(this));
        }
    }
}
