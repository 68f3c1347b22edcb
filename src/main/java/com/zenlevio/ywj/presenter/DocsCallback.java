/*
 * Hands a fetched DocsEntity to the presenter's view through showDocs; on failure the view gets
 * null, so showDocs must accept null.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.DocsEntity;

/**
 * Callback for doctor details
 */
class DocsCallback extends ApiCallback {
    final DataListPresenter presenter;

    DocsCallback(DataListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        DocsEntity entity = (DocsEntity)data;
        handleDocs(entity);
    }

    public void handleDocs(DocsEntity entity) {
        presenter.view.showDocs(entity);
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        presenter.view.showDocs(null);
    }
}
