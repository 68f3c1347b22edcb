/*
 * Drives a contacts screen through MineApi. showLoading fetches one page using the view's page
 * index and size, and hideLoading removes the contacts whose ids come from the view's getKeyword.
 * showDepartments must store the view first.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.mvp.AccompanyView;
import com.zenlevio.ywj.mvp.view.ContactsView;

import java.util.HashMap;
import java.util.Map;

public class ContactsPresenter implements AccompanyView {
  ContactsView view;

  @Override public void showDepartments(ContactsView view) {
    this.view = view;
  }

  @Override public void showLoading() {
    MineApi.listContacts(view.getPageIndex(), view.getPageSize(), new ContactsCallback(this));
  }

  @Override public void hideLoading() {
    Map<String, String> params = new HashMap<>();
    params.put("ids", view.getKeyword());
    MineApi.removeContact(params, new ContactsActionCallback(this));
  }
}
