/*
 * Receives the reply to OpenVIPPresenter's request to open VIP. On success it logs the result
 * string and passes it to the view's showError.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.util.Logger;

class OpenVIPCallback extends ApiCallback<String> {
    final OpenVIPPresenter presenter;

    OpenVIPCallback(OpenVIPPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public void onCompleted(String result) {
        onOpenVIPResult(result);
    }

    public void onOpenVIPResult(String result) {

        Logger.info("OpenVIPPresenter", result);

        presenter.view.showError(result);

    }

}
