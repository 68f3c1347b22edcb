/*
 * Logs the contact list loaded by ContactsPresenter and passes it straight to the view's
 * showContacts.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.ContactsEntity;
import com.zenlevio.ywj.util.Logger;

import java.util.List;

class ContactsCallback extends ApiCallback<List<ContactsEntity>> {
  final ContactsPresenter presenter;

  ContactsCallback(ContactsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {

  }

  @Override public void onCompleted(List<ContactsEntity> result) {
    onContactsLoaded(result);
  }

  public void onContactsLoaded(List<ContactsEntity> result) {
    // The list must be non-null here, because toString is called on it before the view is reached.
    Logger.info("ContactsPresenter",result.toString());
    presenter.view.showContacts(result);
  }
}
