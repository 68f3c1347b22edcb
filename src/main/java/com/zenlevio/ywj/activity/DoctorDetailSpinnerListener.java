/*
 * Reacts to a consultation-type choice in a spinner. The 0-based position becomes consultType, so
 * position 0 gives 1. The price found through priceKeys and priceMap is stored in orderId and
 * shown in rmbView.
 */
package com.zenlevio.ywj.activity;

import android.view.View;
import android.widget.AdapterView;

class DoctorDetailSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DoctorDetailActivity activity;

    DoctorDetailSpinnerListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.consultType = position + 1;
        // priceKeys needs an entry for every spinner position.
        activity.orderId = activity.priceMap.get(activity.priceKeys.get(position));
        activity.rmbView.setText("医师报价：￥" + activity.orderId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
