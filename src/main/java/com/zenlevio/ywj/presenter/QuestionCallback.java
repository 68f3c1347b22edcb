/*
 * Receives the reply to QuestionPresenter's post. On success it calls setChecked(true) on the view
 * and does not read the result string.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

class QuestionCallback extends ApiCallback<String> {
  final QuestionPresenter presenter;

  QuestionCallback(QuestionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {

  }

  @Override public void onCompleted(String result) {
    onQuestionSubmitted(result);
  }

  public void onQuestionSubmitted(String result) {
    presenter.view.setChecked(true);
  }
}
