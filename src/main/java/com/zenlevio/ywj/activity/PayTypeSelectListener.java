package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class PayTypeSelectListener implements OnMenuSelectedListener {

    final AccompanyOrderActivity activity;

    PayTypeSelectListener(AccompanyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selected(View v, BaseModel base, int pos) {
        // The menu must supply PayEntity items, or this cast throws ClassCastException.
        // registerType is set before the order is submitted.
        PayEntity entity = (PayEntity) base;
        activity.registerType = entity.getType();
        activity.presenter.submit();
    }
}
