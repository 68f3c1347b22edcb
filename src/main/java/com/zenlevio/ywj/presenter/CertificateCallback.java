/*
 * Reports the outcome of CertificatePresenter's request to its view through onActionResult.
 * Failure passes false with the server message, and success passes true with the result string.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

class CertificateCallback extends ApiCallback<String> {
  final CertificatePresenter presenter;

  CertificateCallback(CertificatePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {
    presenter.view.onActionResult(false, msg);
  }

  @Override public void onCompleted(String result) {
    onCertificateSubmitted(result);
  }

  public void onCertificateSubmitted(String result) {
    presenter.view.onActionResult(true, result);
  }

}
