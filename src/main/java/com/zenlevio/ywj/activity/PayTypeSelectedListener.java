package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class PayTypeSelectedListener implements OnMenuSelectedListener {

    final DoctorDetailActivity activity;

    PayTypeSelectedListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The chosen PayEntity's type is stored in doctorId, then the consultation is ordered. The
     * model must be a PayEntity.
     */
    @Override
    public void selected(View item, BaseModel model, int position) {
        PayEntity entity = (PayEntity) model;
        activity.doctorId = entity.getType();
        activity.presenter.addTreat();
    }
}
