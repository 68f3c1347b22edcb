/*
 * Publishes department results on the default EventBus rather than through the presenter's form:
 * success posts a DepartmentList wrapping the returned list, failure posts one wrapping null.
 * Subscribers must check for a null list to detect failure.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.list.DepartmentList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for department
 */
class DepartmentListCallback2 extends ApiCallback {
    final RegisterPresenter presenter;

    DepartmentListCallback2(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        handleDepartments((List<DepartmentEntity>) data);
    }

    public void handleDepartments(List<DepartmentEntity> list) {
        EventBus.getDefault().post(new DepartmentList(list));
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        EventBus.getDefault().post(new DepartmentList(null));
    }
}
