/*
 * Ends the treatment flow by logging the reply from TreatApi.payTreat. It then shows that reply
 * through the view of the presenter reached via TreatAddCallback.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.util.Logger;

class TreatPayCallback extends ApiCallback<String> {
    final TreatAddCallback callback;

    TreatPayCallback(TreatAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String code, String msg) {

    }

    @Override
    public void onCompleted(String result) {
        onTreatPayInfoLoaded(result);
    }

    public void onTreatPayInfoLoaded(String result) {
        Logger.info("DoctorDetailPresenter>>>>>>>>>>>", result);
        callback.presenter.view.showMessage(result);
    }
}
