/*
 * Retry handler set after a failed item request. It detaches itself first, so further taps do not
 * repeat the request, and then it calls requestOrderInfo again.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

class RetryFailedClickListener implements View.OnClickListener {

    final ItemFailureUpdateTask owner;

    RetryFailedClickListener(ItemFailureUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.owner.itemContentText.setOnClickListener(null);
        owner.owner.owner.requestOrderInfo();
    }
}
