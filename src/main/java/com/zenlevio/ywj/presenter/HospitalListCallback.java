/*
 * Publishes hospital results on the default EventBus as a HospitalList, wrapping null on failure
 * so subscribers can tell the two cases apart.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.list.HospitalList;
import com.zenlevio.ywj.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for hospital
 */
class HospitalListCallback extends ApiCallback {
    final RegisterPresenter presenter;

    HospitalListCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        handleHospitals((List<HospitalEntity>) data);
    }

    public void handleHospitals(List<HospitalEntity> list) {
        // Requires a non-null list, since toString runs before the post; the list is logged under
        // the RegionSelectPresenter tag.
        Logger.info("RegionSelectPresenter", list.toString());
        EventBus.getDefault().post(new HospitalList(list));
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        EventBus.getDefault().post(new HospitalList(null));
    }
}
