/*
 * Carries a fetched detail entity to the UI thread and passes it as given, null included, to the
 * activity's bindDetail.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.AccompanyOrderDetailEntity;

class OrderDetailUpdateTask implements Runnable {

    final OrderDetailCallback owner;

    final AccompanyOrderDetailEntity entity;

    OrderDetailUpdateTask(OrderDetailCallback owner,
                          AccompanyOrderDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        owner.activity.bindDetail(entity);
    }
}
