/*
 * Receives the payment reply started by AccompanyOrderCallback and shows the result string through
 * the form of that callback's presenter. Failures are only logged with their message.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.util.Logger;

class DoctorDetailCallback extends ApiCallback<String> {
  final AccompanyOrderCallback callback;

  DoctorDetailCallback(AccompanyOrderCallback callback) {
    this.callback = callback;
  }

  @Override public void onFailure(String code, String msg) {
    Logger.info("DoctorDetailPresenter>>>>>>>>>>>",msg);
  }

  @Override public void onCompleted(String result) {
    onPayInfoLoaded(result);
  }

  public void onPayInfoLoaded(String result) {
    Logger.info("DoctorDetailPresenter>>>>>>>>>>>",result);
    callback.presenter.form.showMessage(result);
  }
}
