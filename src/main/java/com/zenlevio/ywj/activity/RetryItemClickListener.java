/*
 * Same retry as RetryFailedClickListener, but set when the request returned a null item; it clears
 * itself before it re-requests.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class RetryItemClickListener implements View.OnClickListener {

    final OrderItemUpdateTask owner;

    RetryItemClickListener(OrderItemUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.itemContentText.setOnClickListener(null);
        owner.owner.owner.requestOrderInfo();
    }
}
