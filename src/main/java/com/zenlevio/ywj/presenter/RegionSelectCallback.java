/*
 * Delivers the disease category list requested by RegionSelectPresenter to the view's
 * showCategories. On failure it passes null instead, so the view must treat null as no data.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.util.Logger;

import java.util.List;

class RegionSelectCallback extends ApiCallback<List<DiseaseCategoryEntity>> {
    final RegionSelectPresenter presenter;

    RegionSelectCallback(RegionSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {
        presenter.view.showCategories(null);
    }

    @Override

    public void onCompleted(List<DiseaseCategoryEntity> result) {

        onRegionsLoaded(result);

    }

    public void onRegionsLoaded(List<DiseaseCategoryEntity> result) {

        // On success the list must be non-null, because toString runs before the view call.
        Logger.info("RegionSelectPresenter", result.toString());

        presenter.view.showCategories(result);

    }

}
