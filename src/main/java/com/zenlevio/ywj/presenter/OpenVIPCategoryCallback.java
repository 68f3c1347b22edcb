/*
 * Logs the VIP category list loaded by OpenVIPPresenter and passes it to the view's
 * showVipCategories.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.VIPCategoryEntity;
import com.zenlevio.ywj.util.Logger;

import java.util.List;

class OpenVIPCategoryCallback extends ApiCallback<List<VIPCategoryEntity>> {
    final OpenVIPPresenter presenter;

    OpenVIPCategoryCallback(OpenVIPPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public void onCompleted(List<VIPCategoryEntity> result) {
        onVIPCategoriesLoaded(result);
    }

    public void onVIPCategoriesLoaded(List<VIPCategoryEntity> result) {

        // The list must be non-null here, because toString runs before the view is called.
        Logger.info("OpenVIPPresenter", result.toString());

        presenter.view.showVipCategories(result);

    }

}
