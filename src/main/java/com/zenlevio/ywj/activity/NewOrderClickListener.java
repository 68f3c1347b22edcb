/*
 * Click handler on the order list screen that opens AccompanyOrderActivity to start a new order.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

class NewOrderClickListener implements View.OnClickListener {

    final AccompanyOrderListActivity activity;

    NewOrderClickListener(AccompanyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                AccompanyOrderActivity.class));
    }
}
