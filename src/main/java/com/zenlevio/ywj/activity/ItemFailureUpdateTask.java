/*
 * Runs on the UI thread when the accompany-item request fails, turning the item text into a retry
 * prompt that re-requests when tapped.
 */
package com.zenlevio.ywj.activity;

class ItemFailureUpdateTask implements Runnable {

    final OrderCreateCallback owner;

    ItemFailureUpdateTask(OrderCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.itemContentText
                .setText("陪诊项目获取失败，点击重新获取");
        owner.owner.itemContentText
                .setOnClickListener(new RetryFailedClickListener(this));
    }
}
