/*
 * Receives the reply to ContactsPresenter's contact removal. On success it calls setLoading(true)
 * on the view and does not read the result string.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

class ContactsActionCallback extends ApiCallback<String> {
  final ContactsPresenter presenter;

  ContactsActionCallback(ContactsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {

  }

  @Override public void onCompleted(String result) {
    onContactsDeleted(result);
  }

  public void onContactsDeleted(String result) {
    presenter.view.setLoading(true);
  }
}
