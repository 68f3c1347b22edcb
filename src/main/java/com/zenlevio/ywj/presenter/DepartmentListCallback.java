/*
 * Delivers fetched department entities to the presenter's view through showDepartments. The
 * payload is cast unchecked to a list of AccompanyDepartmentEntity, and on failure the view
 * receives null, with the failure code and reason not passed on.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;

import java.util.List;

/**
 * callback of department list
 */
class DepartmentListCallback extends ApiCallback {
    final DataListPresenter presenter;

    DepartmentListCallback(DataListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        handleDepartments((List<AccompanyDepartmentEntity>) data);
    }

    public void handleDepartments(List<AccompanyDepartmentEntity> entities) {
        presenter.view.showDepartments(entities);
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        presenter.view.showDepartments(null);
    }
}
