/*
 * Delivers the region list requested by DataListPresenter.showError to the view's showDataList. On
 * failure it passes null instead, so the view must treat null as the no-data case.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.util.Logger;

import java.util.List;

class DataListCallback2 extends ApiCallback<List<DataListResult>> {
    final DataListPresenter presenter;

    DataListCallback2(DataListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        presenter.view.showDataList(null);
    }

    @Override

    public void onCompleted(List<DataListResult> result) {

        onDataListLoaded(result);

    }

    public void onDataListLoaded(List<DataListResult> result) {

        // On success the list must be non-null, because toString runs before the view call.
        Logger.info("RegionSelectPresenter", result.toString());

        presenter.view.showDataList(result);

    }

}
