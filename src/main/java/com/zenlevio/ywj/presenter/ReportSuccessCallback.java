/*
 * Receives a reply for AvatarPresenter. On success it calls setEnabled(true) on that presenter's
 * form and does not read the result string.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

class ReportSuccessCallback extends ApiCallback<String> {
  final AvatarPresenter presenter;

  ReportSuccessCallback(AvatarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {
  }

  @Override public void onCompleted(String result) {
    onReportSaved(result);
  }

  public void onReportSaved(String result) {
    presenter.form.setEnabled(true);
  }
}
