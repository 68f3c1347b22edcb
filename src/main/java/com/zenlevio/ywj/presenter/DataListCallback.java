/*
 * Passes a fetched data list to the presenter's view. The successful payload is cast unchecked to
 * a list of DataListResult; a failure calls showDataList with null, so the view must treat null as
 * the failure case.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DataListResult;

import java.util.List;

/**
 * Callback for data list
 */
class DataListCallback extends ApiCallback {
    final DataListPresenter presenter;

    DataListCallback(DataListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        List<DataListResult> result = (List<DataListResult>) data;
        handleData(result);
    }

    public void handleData(List<DataListResult> result) {
        presenter.view.showDataList(result);
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        List<DataListResult> result = null;
        presenter.view.showDataList(result);
    }
}
